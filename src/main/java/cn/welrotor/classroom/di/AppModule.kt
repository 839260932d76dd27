/*
 * Supplies the TLS pieces and the finished OkHttpClient for the singleton graph. One default
 * X509TrustManager is built once and given both to the SSLSocketFactory and to the client builder,
 * alongside the platform's default hostname verifier. The base URL is unscoped, so it is read
 * again on each injection.
 */
package cn.welrotor.classroom.di

import android.content.Context

import cn.welrotor.classroom.interceptor.HandleErrorInterceptor

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import java.security.KeyStore

import javax.inject.Singleton
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

@Module
object AppModule {

    /**
     * Retrofit's base URL: the host stored in the "host" preference, LOCAL_HOST when none is set.
     */
    @Provides
    fun provideBaseUrl(@ApplicationContext context: Context): String {
        // A new HostProvider is made on every call; the component calls this only while it builds
        // the singleton Retrofit.
        return HostProvider(context).host
    }

    /**
     * The platform's default trust manager, trusting the system's certificate authorities.
     */
    @Provides
    @Singleton
    fun provideX509TrustManager(): X509TrustManager {
        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory fall back to the system's default certificate store.
        trustManagerFactory.init(null as KeyStore?)
        // first throws NoSuchElementException if no X509 manager is returned; the cast is needed
        // because first yields a plain TrustManager.
        return trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }

    @Provides
    @Singleton
    fun provideSSLSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered, and a null SecureRandom means
        // the default source is used.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)
        return sslContext.socketFactory
    }

    @Provides
    @Singleton
    fun provideHostnameVerifier(): HostnameVerifier {
        return HttpsURLConnection.getDefaultHostnameVerifier()
    }

    /**
     * Adds to the shared builder from NetworkModule (which already holds the logger and the
     * timeouts), so HandleErrorInterceptor runs after the logger.
     */
    @Provides
    @Singleton
    fun provideOkHttpClientBuilder(
        builder: OkHttpClient.Builder,
        handleErrorInterceptor: HandleErrorInterceptor,
        sslSocketFactory: SSLSocketFactory,
        x509TrustManager: X509TrustManager,
        hostnameVerifier: HostnameVerifier
    ): OkHttpClient {
        // The socket factory and the trust manager passed here come from the same singleton, so
        // they always match.
        return builder
            .addInterceptor(handleErrorInterceptor)
            .sslSocketFactory(sslSocketFactory, x509TrustManager)
            .hostnameVerifier(hostnameVerifier)
            .build()
    }
}
