/*
 * Dagger module that provides one shared Gson, built by GsonBuilder with no custom settings.
 */
package com.garbetra.common.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object GsonModule {

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()
}
