package com.garbetra.update;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * @attr name com.garbetra.update:progress_reached_color
     */
    public static final int progress_reached_color = 0x7f03035e;

    /**
     * @attr name com.garbetra.update:progress_text_color
     */
    public static final int progress_text_color = 0x7f03035f;

    /**
     * @attr name com.garbetra.update:progress_text_size
     */
    public static final int progress_text_size = 0x7f030360;

    /**
     * @attr name com.garbetra.update:progress_unreached_color
     */
    public static final int progress_unreached_color = 0x7f030361;

    private attr() {}
  }

  public static final class drawable {
    public static final int ic_dialog_close = 0x7f0700a2;

    private drawable() {}
  }

  public static final class id {
    public static final int btn_update = 0x7f08008f;

    public static final int ib_close = 0x7f08015b;

    public static final int iv_bg = 0x7f080174;

    public static final int line = 0x7f08019c;

    public static final int np_bar = 0x7f080238;

    public static final int tv_description = 0x7f080332;

    public static final int tv_size = 0x7f080357;

    public static final int tv_title = 0x7f080364;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_update = 0x7f0b0030;

    private layout() {}
  }

  public static final class mipmap {
    public static final int bg_update_button = 0x7f0d0000;

    public static final int ic_update_bord = 0x7f0d006d;

    public static final int ic_update_top = 0x7f0d006e;

    private mipmap() {}
  }

  public static final class string {
    public static final int background_downloading = 0x7f0f001f;

    public static final int click_hint = 0x7f0f0029;

    public static final int continue_downloading = 0x7f0f002a;

    public static final int dialog_new = 0x7f0f002b;

    public static final int dialog_new_size = 0x7f0f002c;

    public static final int download_completed = 0x7f0f015b;

    public static final int download_error = 0x7f0f015c;

    public static final int latest_version = 0x7f0f0165;

    public static final int start_download = 0x7f0f01aa;

    public static final int start_download_hint = 0x7f0f01ab;

    public static final int start_downloading = 0x7f0f01ac;

    public static final int update = 0x7f0f01cb;

    private string() {}
  }

  public static final class style {
    public static final int DialogActivity = 0x7f10010c;

    public static final int UpdateDialog = 0x7f10025b;

    private style() {}
  }

  public static final class styleable {
    /**
     * <p>可与NumberProgressBar一起使用的属性。
     * @attr ref com.garbetra.update.R.styleable#NumberProgressBar_progress_reached_color
     * @attr ref com.garbetra.update.R.styleable#NumberProgressBar_progress_text_color
     * @attr ref com.garbetra.update.R.styleable#NumberProgressBar_progress_text_size
     * @attr ref com.garbetra.update.R.styleable#NumberProgressBar_progress_unreached_color
     */
    public static final int[] NumberProgressBar = {
        0x7f03035e, 0x7f03035f, 0x7f030360, 0x7f030361
    };

    /**
     * @attr name com.garbetra.update:progress_reached_color
     */
    public static final int NumberProgressBar_progress_reached_color = 0;

    /**
     * @attr name com.garbetra.update:progress_text_color
     */
    public static final int NumberProgressBar_progress_text_color = 1;

    /**
     * @attr name com.garbetra.update:progress_text_size
     */
    public static final int NumberProgressBar_progress_text_size = 2;

    /**
     * @attr name com.garbetra.update:progress_unreached_color
     */
    public static final int NumberProgressBar_progress_unreached_color = 3;

    private styleable() {}
  }

  public static final class xml {
    public static final int app_update_file = 0x7f120000;

    private xml() {}
  }
}
