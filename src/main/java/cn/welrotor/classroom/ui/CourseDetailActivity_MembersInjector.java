/*
 * Fills CourseDetailActivity's gson field for Dagger. injectMembers fetches a Gson from the
 * provider and hands it to the static injectGson, which assigns the field directly.
 */
package cn.welrotor.classroom.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CourseDetailActivity_MembersInjector implements MembersInjector<CourseDetailActivity> {
  private final Provider<Gson> gsonProvider;

  public CourseDetailActivity_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CourseDetailActivity> create(Provider<Gson> gsonProvider) {
    return new CourseDetailActivity_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(CourseDetailActivity instance) {
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the field without a null check, so a null Gson is stored as is.
   */
  public static void injectGson(CourseDetailActivity instance, Gson gson) {
    instance.gson = gson;
  }
}
