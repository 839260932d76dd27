package cn.welrotor.classroom.di;

import cn.welrotor.classroom.interceptor.HandleErrorInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppModule_ProvideOkHttpClientBuilderFactory implements Factory<OkHttpClient> {
  private final Provider<OkHttpClient.Builder> builderProvider;

  private final Provider<HandleErrorInterceptor> handleErrorInterceptorProvider;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  private final Provider<X509TrustManager> x509TrustManagerProvider;

  private final Provider<HostnameVerifier> hostnameVerifierProvider;

  public AppModule_ProvideOkHttpClientBuilderFactory(Provider<OkHttpClient.Builder> builderProvider,
      Provider<HandleErrorInterceptor> handleErrorInterceptorProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<X509TrustManager> x509TrustManagerProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    this.builderProvider = builderProvider;
    this.handleErrorInterceptorProvider = handleErrorInterceptorProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
    this.x509TrustManagerProvider = x509TrustManagerProvider;
    this.hostnameVerifierProvider = hostnameVerifierProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClientBuilder(builderProvider.get(), handleErrorInterceptorProvider.get(), sslSocketFactoryProvider.get(), x509TrustManagerProvider.get(), hostnameVerifierProvider.get());
  }

  public static AppModule_ProvideOkHttpClientBuilderFactory create(
      Provider<OkHttpClient.Builder> builderProvider,
      Provider<HandleErrorInterceptor> handleErrorInterceptorProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider,
      Provider<X509TrustManager> x509TrustManagerProvider,
      Provider<HostnameVerifier> hostnameVerifierProvider) {
    return new AppModule_ProvideOkHttpClientBuilderFactory(builderProvider, handleErrorInterceptorProvider, sslSocketFactoryProvider, x509TrustManagerProvider, hostnameVerifierProvider);
  }

  public static OkHttpClient provideOkHttpClientBuilder(OkHttpClient.Builder builder,
      HandleErrorInterceptor handleErrorInterceptor, SSLSocketFactory sslSocketFactory,
      X509TrustManager x509TrustManager, HostnameVerifier hostnameVerifier) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClientBuilder(builder, handleErrorInterceptor, sslSocketFactory, x509TrustManager, hostnameVerifier));
  }
}
