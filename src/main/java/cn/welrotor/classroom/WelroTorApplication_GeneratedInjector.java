/*
 * Declares one method that injects members into a WelroTorApplication instance.
 */
package cn.welrotor.classroom;

public interface WelroTorApplication_GeneratedInjector {
  void injectWelroTorApplication(WelroTorApplication welroTorApplication);
}
