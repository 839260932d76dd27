/*
 * Supplies the logging Interceptor to Dagger by delegating to the NetworkModule singleton and
 * rejecting a null result through Preconditions; every create() call returns the same shared
 * factory.
 */
package com.garbetra.android.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class NetworkModule_ProvideLoggerInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideLoggerInterceptor();
  }

  public static NetworkModule_ProvideLoggerInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor provideLoggerInterceptor() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLoggerInterceptor());
  }

  /**
   * INSTANCE is built only when create() first reads it, and JVM class initialization makes that
   * setup happen once, even across threads.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideLoggerInterceptorFactory INSTANCE = new NetworkModule_ProvideLoggerInterceptorFactory();
  }
}
