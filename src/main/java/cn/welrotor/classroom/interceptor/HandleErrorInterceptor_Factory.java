/*
 * Supplies HandleErrorInterceptor instances to Dagger. Each get() call takes a Context from the
 * provider and passes it to newInstance, so a new interceptor is built on every call.
 */
package cn.welrotor.classroom.interceptor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleErrorInterceptor_Factory implements Factory<HandleErrorInterceptor> {
  private final Provider<Context> contextProvider;

  public HandleErrorInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HandleErrorInterceptor get() {
    return newInstance(contextProvider.get());
  }

  public static HandleErrorInterceptor_Factory create(Provider<Context> contextProvider) {
    return new HandleErrorInterceptor_Factory(contextProvider);
  }

  /**
   * Builds an interceptor straight from a given Context, without going through a provider.
   */
  public static HandleErrorInterceptor newInstance(Context context) {
    return new HandleErrorInterceptor(context);
  }
}
