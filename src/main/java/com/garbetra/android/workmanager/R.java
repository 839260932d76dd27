package com.garbetra.android.workmanager;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int ic_notification = 0x7f0700aa;

    private drawable() {}
  }

  public static final class string {
    public static final int str_file_download = 0x7f0f01c6;

    private string() {}
  }
}
