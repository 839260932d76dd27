package com.garbetra.mvi;

public final class R {
  private R() {}

  public static final class id {
    public static final int toggle_screen_container = 0x7f080314;

    private id() {}
  }
}
