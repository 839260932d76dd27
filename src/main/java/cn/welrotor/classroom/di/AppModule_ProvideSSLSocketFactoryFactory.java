package cn.welrotor.classroom.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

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
public final class AppModule_ProvideSSLSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final Provider<X509TrustManager> trustManagerProvider;

  public AppModule_ProvideSSLSocketFactoryFactory(
      Provider<X509TrustManager> trustManagerProvider) {
    this.trustManagerProvider = trustManagerProvider;
  }

  @Override
  public SSLSocketFactory get() {
    return provideSSLSocketFactory(trustManagerProvider.get());
  }

  public static AppModule_ProvideSSLSocketFactoryFactory create(
      Provider<X509TrustManager> trustManagerProvider) {
    return new AppModule_ProvideSSLSocketFactoryFactory(trustManagerProvider);
  }

  public static SSLSocketFactory provideSSLSocketFactory(X509TrustManager trustManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSSLSocketFactory(trustManager));
  }
}
