package cn.welrotor.classroom;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.welrotor.classroom";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 100031;
  public static final String VERSION_NAME = "1.0.3";
}
