package com.garbetra.common;

public final class R {
  private R() {}

  public static final class attr {
    public static final int fmm_button_interval = 0x7f0301b7;

    public static final int fmm_cover = 0x7f0301b8;

    public static final int fmm_cover_height = 0x7f0301b9;

    public static final int fmm_cover_width = 0x7f0301ba;

    public static final int fmm_floating_direction = 0x7f0301bb;

    public static final int fmm_shadow_offset = 0x7f0301bc;

    public static final int fmv_direction = 0x7f0301bd;

    public static final int fmv_interval = 0x7f0301be;

    public static final int fmv_shadow_offset = 0x7f0301bf;

    public static final int ib_backgroundColor = 0x7f0301e7;

    public static final int ib_borderColor = 0x7f0301e8;

    public static final int ib_borderWidth = 0x7f0301e9;

    public static final int ib_cornerRadius = 0x7f0301ea;

    public static final int ib_disableColor = 0x7f0301eb;

    public static final int ib_disableElementsColor = 0x7f0301ec;

    public static final int ib_divColor = 0x7f0301ed;

    public static final int ib_divHeight = 0x7f0301ee;

    public static final int ib_divMarginBottom = 0x7f0301ef;

    public static final int ib_divMarginEnd = 0x7f0301f0;

    public static final int ib_divMarginStart = 0x7f0301f1;

    public static final int ib_divMarginTop = 0x7f0301f2;

    public static final int ib_divVisibility = 0x7f0301f3;

    public static final int ib_divWidth = 0x7f0301f4;

    public static final int ib_enableRipple = 0x7f0301f5;

    public static final int ib_fontFamilyRes = 0x7f0301f6;

    public static final int ib_icon = 0x7f0301f7;

    public static final int ib_iconColor = 0x7f0301f8;

    public static final int ib_iconGravity = 0x7f0301f9;

    public static final int ib_iconHeight = 0x7f0301fa;

    public static final int ib_iconMarginBottom = 0x7f0301fb;

    public static final int ib_iconMarginEnd = 0x7f0301fc;

    public static final int ib_iconMarginStart = 0x7f0301fd;

    public static final int ib_iconMarginTop = 0x7f0301fe;

    public static final int ib_iconVisibility = 0x7f0301ff;

    public static final int ib_iconWidth = 0x7f030200;

    public static final int ib_rippleColor = 0x7f030201;

    public static final int ib_shadow = 0x7f030202;

    public static final int ib_shape = 0x7f030203;

    public static final int ib_text = 0x7f030204;

    public static final int ib_textAllCaps = 0x7f030205;

    public static final int ib_textColor = 0x7f030206;

    public static final int ib_textPaddingBottom = 0x7f030207;

    public static final int ib_textPaddingEnd = 0x7f030208;

    public static final int ib_textPaddingStart = 0x7f030209;

    public static final int ib_textPaddingTop = 0x7f03020a;

    public static final int ib_textSize = 0x7f03020b;

    public static final int ib_textStyle = 0x7f03020c;

    public static final int ib_textVisibility = 0x7f03020d;

    private attr() {}
  }

  public static final class drawable {
    public static final int ic_normal_notification = 0x7f0700a9;

    private drawable() {}
  }

  public static final class id {
    public static final int bottom = 0x7f080078;

    public static final int center = 0x7f080097;

    public static final int circle = 0x7f0800a9;

    public static final int down = 0x7f0800fd;

    public static final int fmm_menu_button = 0x7f08013c;

    public static final int gone = 0x7f080146;

    public static final int invisible = 0x7f08016a;

    public static final int left = 0x7f080197;

    public static final int oval = 0x7f080241;

    public static final int rectangle = 0x7f08026d;

    public static final int right = 0x7f080278;

    public static final int square = 0x7f0802cc;

    public static final int top = 0x7f080315;

    public static final int up = 0x7f080370;

    public static final int visible = 0x7f080389;

    private id() {}
  }

  public static final class styleable {
    /**
     * <p>Attributes that can be used with a FloatingMenu.
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_button_interval
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_cover
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_cover_height
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_cover_width
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_floating_direction
     * @attr ref com.garbetra.common.R.styleable#FloatingMenu_fmm_shadow_offset
     */
    public static final int[] FloatingMenu = {
        0x7f0301b7, 0x7f0301b8, 0x7f0301b9, 0x7f0301ba,
        0x7f0301bb, 0x7f0301bc
    };

    /**
     * <p>可用于FloatingMenuView的属性。
     * @attr ref com.garbetra.common.R.attr#fmv_direction
     * @attr ref com.garbetra.common.R.attr#fmv_interval
     * @attr ref com.garbetra.common.R.attr#fmv_shadow_offset
     */
    public static final int[] FloatingMenuView = {
        0x7f0301bd, 0x7f0301be, 0x7f0301bf
    };

    /**
     * <p>可与ImageButton一起使用的属性。
     * @attr ref android.R.attr#enabled
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_backgroundColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_borderColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_borderWidth
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_cornerRadius
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_disableColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_disableElementsColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divHeight
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divMarginBottom
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divMarginEnd
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divMarginStart
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divMarginTop
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divVisibility
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_divWidth
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_enableRipple
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_fontFamilyRes
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_icon
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconGravity
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconHeight
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconMarginBottom
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconMarginEnd
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconMarginStart
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconMarginTop
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconVisibility
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_iconWidth
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_rippleColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_shadow
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_shape
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_text
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textAllCaps
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textColor
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textPaddingBottom
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textPaddingEnd
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textPaddingStart
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textPaddingTop
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textSize
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textStyle
     * @attr ref com.garbetra.common.R.styleable#ImageButton_ib_textVisibility
     */
    public static final int[] ImageButton = {
        0x0101000e, 0x7f0301e7, 0x7f0301e8, 0x7f0301e9,
        0x7f0301ea, 0x7f0301eb, 0x7f0301ec, 0x7f0301ed,
        0x7f0301ee, 0x7f0301ef, 0x7f0301f0, 0x7f0301f1,
        0x7f0301f2, 0x7f0301f3, 0x7f0301f4, 0x7f0301f5,
        0x7f0301f6, 0x7f0301f7, 0x7f0301f8, 0x7f0301f9,
        0x7f0301fa, 0x7f0301fb, 0x7f0301fc, 0x7f0301fd,
        0x7f0301fe, 0x7f0301ff, 0x7f030200, 0x7f030201,
        0x7f030202, 0x7f030203, 0x7f030204, 0x7f030205,
        0x7f030206, 0x7f030207, 0x7f030208, 0x7f030209,
        0x7f03020a, 0x7f03020b, 0x7f03020c, 0x7f03020d
    };

    /**
     * @attr name com.garbetra.common:fmv_direction
     */
    public static final int FloatingMenuView_fmv_direction = 0;

    /**
     * @attr name com.garbetra.common:fmv_interval
     */
    public static final int FloatingMenuView_fmv_interval = 1;

    /**
     * @attr name com.garbetra.common:fmv_shadow_offset
     */
    public static final int FloatingMenuView_fmv_shadow_offset = 2;

    /**
     * @attr name com.garbetra.common:fmm_button_interval
     */
    public static final int FloatingMenu_fmm_button_interval = 0;

    /**
     * @attr name com.garbetra.common:fmm_cover
     */
    public static final int FloatingMenu_fmm_cover = 1;

    /**
     * @attr name com.garbetra.common:fmm_cover_height
     */
    public static final int FloatingMenu_fmm_cover_height = 2;

    /**
     * @attr name com.garbetra.common:fmm_cover_width
     */
    public static final int FloatingMenu_fmm_cover_width = 3;

    /**
     * @attr name com.garbetra.common:fmm_floating_direction
     */
    public static final int FloatingMenu_fmm_floating_direction = 4;

    /**
     * @attr name com.garbetra.common:fmm_shadow_offset
     */
    public static final int FloatingMenu_fmm_shadow_offset = 5;

    /**
     * @attr name android:enabled
     */
    public static final int ImageButton_android_enabled = 0;

    /**
     * @attr name com.garbetra.common:ib_backgroundColor
     */
    public static final int ImageButton_ib_backgroundColor = 1;

    /**
     * @attr name com.garbetra.common:ib_borderColor
     */
    public static final int ImageButton_ib_borderColor = 2;

    /**
     * @attr name com.garbetra.common:ib_borderWidth
     */
    public static final int ImageButton_ib_borderWidth = 3;

    /**
     * @attr name com.garbetra.common:ib_cornerRadius
     */
    public static final int ImageButton_ib_cornerRadius = 4;

    /**
     * @attr name com.garbetra.common:ib_disableColor
     */
    public static final int ImageButton_ib_disableColor = 5;

    /**
     * @attr name com.garbetra.common:ib_disableElementsColor
     */
    public static final int ImageButton_ib_disableElementsColor = 6;

    /**
     * @attr name com.garbetra.common:ib_divColor
     */
    public static final int ImageButton_ib_divColor = 7;

    /**
     * @attr name com.garbetra.common:ib_divHeight
     */
    public static final int ImageButton_ib_divHeight = 8;

    /**
     * @attr name com.garbetra.common:ib_divMarginBottom
     */
    public static final int ImageButton_ib_divMarginBottom = 9;

    /**
     * @attr name com.garbetra.common:ib_divMarginEnd
     */
    public static final int ImageButton_ib_divMarginEnd = 10;

    /**
     * @attr name com.garbetra.common:ib_divMarginStart
     */
    public static final int ImageButton_ib_divMarginStart = 11;

    /**
     * @attr name com.garbetra.common:ib_divMarginTop
     */
    public static final int ImageButton_ib_divMarginTop = 12;

    /**
     * @attr name com.garbetra.common:ib_divVisibility
     */
    public static final int ImageButton_ib_divVisibility = 13;

    /**
     * @attr name com.garbetra.common:ib_divWidth
     */
    public static final int ImageButton_ib_divWidth = 14;

    /**
     * @attr name com.garbetra.common:ib_enableRipple
     */
    public static final int ImageButton_ib_enableRipple = 15;

    /**
     * @attr name com.garbetra.common:ib_fontFamilyRes
     */
    public static final int ImageButton_ib_fontFamilyRes = 16;

    /**
     * @attr name com.garbetra.common:ib_icon
     */
    public static final int ImageButton_ib_icon = 17;

    /**
     * @attr name com.garbetra.common:ib_iconColor
     */
    public static final int ImageButton_ib_iconColor = 18;

    /**
     * @attr name com.garbetra.common:ib_iconGravity
     */
    public static final int ImageButton_ib_iconGravity = 19;

    /**
     * @attr name com.garbetra.common:ib_iconHeight
     */
    public static final int ImageButton_ib_iconHeight = 20;

    /**
     * @attr name com.garbetra.common:ib_iconMarginBottom
     */
    public static final int ImageButton_ib_iconMarginBottom = 21;

    /**
     * @attr name com.garbetra.common:ib_iconMarginEnd
     */
    public static final int ImageButton_ib_iconMarginEnd = 22;

    /**
     * @attr name com.garbetra.common:ib_iconMarginStart
     */
    public static final int ImageButton_ib_iconMarginStart = 23;

    /**
     * @attr name com.garbetra.common:ib_iconMarginTop
     */
    public static final int ImageButton_ib_iconMarginTop = 24;

    /**
     * @attr name com.garbetra.common:ib_iconVisibility
     */
    public static final int ImageButton_ib_iconVisibility = 25;

    /**
     * @attr name com.garbetra.common:ib_iconWidth
     */
    public static final int ImageButton_ib_iconWidth = 26;

    /**
     * @attr name com.garbetra.common:ib_rippleColor
     */
    public static final int ImageButton_ib_rippleColor = 27;

    /**
     * @attr name com.garbetra.common:ib_shadow
     */
    public static final int ImageButton_ib_shadow = 28;

    /**
     * @attr name com.garbetra.common:ib_shape
     */
    public static final int ImageButton_ib_shape = 29;

    /**
     * @attr name com.garbetra.common:ib_text
     */
    public static final int ImageButton_ib_text = 30;

    /**
     * @attr name com.garbetra.common:ib_textAllCaps
     */
    public static final int ImageButton_ib_textAllCaps = 31;

    /**
     * @attr name com.garbetra.common:ib_textColor
     */
    public static final int ImageButton_ib_textColor = 32;

    /**
     * @attr name com.garbetra.common:ib_textPaddingBottom
     */
    public static final int ImageButton_ib_textPaddingBottom = 33;

    /**
     * @attr name com.garbetra.common:ib_textPaddingEnd
     */
    public static final int ImageButton_ib_textPaddingEnd = 34;

    /**
     * @attr name com.garbetra.common:ib_textPaddingStart
     */
    public static final int ImageButton_ib_textPaddingStart = 35;

    /**
     * @attr name com.garbetra.common:ib_textPaddingTop
     */
    public static final int ImageButton_ib_textPaddingTop = 36;

    /**
     * @attr name com.garbetra.common:ib_textSize
     */
    public static final int ImageButton_ib_textSize = 37;

    /**
     * @attr name com.garbetra.common:ib_textStyle
     */
    public static final int ImageButton_ib_textStyle = 38;

    /**
     * @attr name com.garbetra.common:ib_textVisibility
     */
    public static final int ImageButton_ib_textVisibility = 39;

    private styleable() {}
  }

  public static final class xml {
    public static final int network_security_config = 0x7f120003;

    private xml() {}
  }
}
