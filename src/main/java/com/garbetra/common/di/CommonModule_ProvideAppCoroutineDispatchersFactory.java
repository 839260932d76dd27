/*
 * Supplies AppCoroutineDispatchers to Dagger by asking CommonModule's singleton for it on every
 * get(), so each call goes back to the module method and nothing is cached here.
 */
package com.garbetra.common.di;

import com.garbetra.common.dispatcher.AppCoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideAppCoroutineDispatchersFactory implements Factory<AppCoroutineDispatchers> {
  @Override
  public AppCoroutineDispatchers get() {
    return provideAppCoroutineDispatchers();
  }

  public static CommonModule_ProvideAppCoroutineDispatchersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppCoroutineDispatchers provideAppCoroutineDispatchers() {
    // Throws a NullPointerException if the module method returns null, so callers never receive
    // null.
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideAppCoroutineDispatchers());
  }

  /**
   * The JVM builds INSTANCE when create() first touches this class, giving one shared, lazily made
   * factory.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideAppCoroutineDispatchersFactory INSTANCE = new CommonModule_ProvideAppCoroutineDispatchersFactory();
  }
}
