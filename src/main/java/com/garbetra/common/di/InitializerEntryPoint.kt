/*
 * Gives objects Hilt cannot inject a way to reach the singleton Gson: call resolve with any
 * Context to get the entry point from the application component, then call injectGson.
 */
package com.garbetra.common.di

import android.content.Context

import com.google.gson.Gson

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface InitializerEntryPoint {

    companion object {

        fun resolve(context: Context): InitializerEntryPoint =
            EntryPointAccessors.fromApplication(context, InitializerEntryPoint::class.java)
    }

    fun injectGson(): Gson
}
