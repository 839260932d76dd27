package cn.welrotor.classroom.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;
import javax.net.ssl.HostnameVerifier;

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
public final class AppModule_ProvideHostnameVerifierFactory implements Factory<HostnameVerifier> {
  @Override
  public HostnameVerifier get() {
    return provideHostnameVerifier();
  }

  public static AppModule_ProvideHostnameVerifierFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HostnameVerifier provideHostnameVerifier() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHostnameVerifier());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideHostnameVerifierFactory INSTANCE = new AppModule_ProvideHostnameVerifierFactory();
  }
}
