package cn.welrotor.classroom.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata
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
public final class HostProvider_Factory implements Factory<HostProvider> {
  private final Provider<Context> contextProvider;

  public HostProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HostProvider get() {
    return newInstance(contextProvider.get());
  }

  public static HostProvider_Factory create(Provider<Context> contextProvider) {
    return new HostProvider_Factory(contextProvider);
  }

  public static HostProvider newInstance(Context context) {
    return new HostProvider(context);
  }
}
