/*
 * Dagger module that supplies one AppCoroutineDispatchers, backed by
 * DefaultAppCoroutineDispatchers and marked @Singleton so every injection shares that object.
 */
package com.garbetra.common.di

import com.garbetra.common.dispatcher.AppCoroutineDispatchers
import com.garbetra.common.dispatcher.DefaultAppCoroutineDispatchers

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object CommonModule {
    @Provides
    @Singleton
    fun provideAppCoroutineDispatchers(): AppCoroutineDispatchers {
        return DefaultAppCoroutineDispatchers()
    }
}
