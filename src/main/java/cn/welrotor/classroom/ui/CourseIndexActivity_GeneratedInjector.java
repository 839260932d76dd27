/*
 * Declares the hook through which a component injects fields into CourseIndexActivity.
 */
package cn.welrotor.classroom.ui;

public interface CourseIndexActivity_GeneratedInjector {
  void injectCourseIndexActivity(CourseIndexActivity courseIndexActivity);
}
