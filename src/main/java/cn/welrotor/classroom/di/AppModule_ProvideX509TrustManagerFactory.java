package cn.welrotor.classroom.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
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
public final class AppModule_ProvideX509TrustManagerFactory implements Factory<X509TrustManager> {
  @Override
  public X509TrustManager get() {
    return provideX509TrustManager();
  }

  public static AppModule_ProvideX509TrustManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static X509TrustManager provideX509TrustManager() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideX509TrustManager());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideX509TrustManagerFactory INSTANCE = new AppModule_ProvideX509TrustManagerFactory();
  }
}
