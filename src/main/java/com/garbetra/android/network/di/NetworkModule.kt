/*
 * Supplies singleton Dagger bindings for networking. The logging Interceptor from
 * provideLoggerInterceptor goes into the OkHttpClient.Builder, which also sets connect, read and
 * write timeouts from NetworkConfig. An OkHttpClient and a base URL string, both from the graph,
 * are used for the Retrofit objects, which convert JSON with Gson.
 */
package com.garbetra.android.network.di

import com.garbetra.android.network.interceptor.OkHttpLoggerInterceptor
import com.garbetra.android.network.utils.NetworkConfig.Companion.CONNECT_TIME_OUT
import com.garbetra.android.network.utils.NetworkConfig.Companion.READ_TIME_OUT
import com.garbetra.android.network.utils.NetworkConfig.Companion.WRITE_TIME_OUT
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {

    @Provides
    @Singleton
    fun provideRetrofitBuilder(
        okHttpClient: OkHttpClient
    ): Retrofit.Builder {
        // The builder is returned before build(), so a caller must set a base URL first, because
        // Retrofit's build() fails without one.
        return Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit's baseUrl rejects a malformed URL and one whose path does not end in "/".
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideOkHttpClientBuilder(
        loggerInterceptor: Interceptor
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // Each timeout is 3000 milliseconds, which is 3 seconds.
        builder.addInterceptor(loggerInterceptor)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.MILLISECONDS)
        // The builder is returned before build(), so other code can add more settings first.
        return builder
    }

    @Provides
    @Singleton
    fun provideLoggerInterceptor(): Interceptor {
        return OkHttpLoggerInterceptor()
    }

}
