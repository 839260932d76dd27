package cn.welrotor.classroom;

public final class R {

  public static final class color {
    public static final int translate = 2131034390;

    private color() {
    }
  }

  public static final class drawable {
    public static final int ic_check_host_24 = 2131165344;

    private drawable() {
    }
  }

  public static final class id {
    public static final int btn_apply = 2131230846;
    public static final int btn_back = 2131230847;
    public static final int check_custom_url = 2131230876;
    public static final int check_demo_url = 2131230877;
    public static final int check_product_url = 2131230878;
    public static final int check_test_url = 2131230879;
    public static final int pdf_render_view = 2131231313;
    public static final int title_bar = 2131231505;
    public static final int web_view = 2131231632;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_common_webview = 2131427357;
    public static final int activity_pdf_viewer_layout = 2131427358;
    public static final int fragment_check_host = 2131427520;
    public static final int state_page_course_loading_progress = 2131427578;
    public static final int state_page_loading = 2131427579;

    private layout() {
    }
  }

  public static final class mipmap {
    public static final int course_background_block = 2131558401;
    public static final int ic_launcher = 2131558507;
    public static final int ic_return = 2131558508;
    public static final int launch_background = 2131558511;

    private mipmap() {
    }
  }

  public static final class string {
    public static final int appName = 2131689500;
    public static final int app_name = 2131689501;
    public static final int btn_apply = 2131689506;
    public static final int check_host = 2131689510;
    public static final int hint_check_host_custom = 2131689826;
    public static final int tips_check_host = 2131689927;
    public static final int tips_demo_host = 2131689928;
    public static final int tips_product_host = 2131689929;
    public static final int tips_test_host = 2131689930;

    private string() {
    }
  }

  public static final class style {
    public static final int FullScreen = 2131755278;
    public static final int Theme_WelroTor = 2131755561;

    private style() {
    }
  }

  public static final class xml {
    public static final int network_security_config = 2131886083;

    private xml() {
    }
  }

  private R() {
  }
}
