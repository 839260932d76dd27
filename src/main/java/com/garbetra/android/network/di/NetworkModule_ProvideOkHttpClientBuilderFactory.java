/*
 * Supplies an OkHttpClient.Builder to Dagger: get() takes an Interceptor from the injected
 * provider, passes it to NetworkModule.provideOkHttpClientBuilder and fails if that returns null.
 * Unlike the logger factory, each create() call makes a new factory tied to the provider it is
 * given.
 */
package com.garbetra.android.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final Provider<Interceptor> loggerInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientBuilderFactory(
      Provider<Interceptor> loggerInterceptorProvider) {
    this.loggerInterceptorProvider = loggerInterceptorProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The provider is queried on every get(), so each call uses whatever Interceptor the provider
    // yields at that moment.
    return provideOkHttpClientBuilder(loggerInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientBuilderFactory create(
      Provider<Interceptor> loggerInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientBuilderFactory(loggerInterceptorProvider);
  }

  public static OkHttpClient.Builder provideOkHttpClientBuilder(Interceptor loggerInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClientBuilder(loggerInterceptor));
  }
}
