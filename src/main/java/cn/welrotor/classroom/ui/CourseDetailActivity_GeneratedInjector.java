/*
 * Declares the hook through which a component injects fields into CourseDetailActivity.
 */
package cn.welrotor.classroom.ui;

public interface CourseDetailActivity_GeneratedInjector {
  void injectCourseDetailActivity(CourseDetailActivity courseDetailActivity);
}
