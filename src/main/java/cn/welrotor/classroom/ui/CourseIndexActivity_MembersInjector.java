/*
 * Fills CourseIndexActivity's retrofit and gson fields for Dagger. injectMembers asks each
 * provider for a value and passes it to the matching static setter, which assigns the field
 * directly.
 */
package cn.welrotor.classroom.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CourseIndexActivity_MembersInjector implements MembersInjector<CourseIndexActivity> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Gson> gsonProvider;

  public CourseIndexActivity_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CourseIndexActivity> create(Provider<Retrofit> retrofitProvider,
      Provider<Gson> gsonProvider) {
    return new CourseIndexActivity_MembersInjector(retrofitProvider, gsonProvider);
  }

  @Override
  public void injectMembers(CourseIndexActivity instance) {
    // Retrofit is fetched and assigned before Gson, and each provider is queried once per
    // injectMembers call.
    injectRetrofit(instance, retrofitProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Static setters let a caller assign one field on its own, without a provider.
   */
  public static void injectRetrofit(CourseIndexActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectGson(CourseIndexActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
