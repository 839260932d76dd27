package com.garbetra.android.permission;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f0f001d;
        public static final int permission_access_background_location = 0x7f0f01a4;
        public static final int permission_manage_external_storage = 0x7f0f01a5;
        public static final int permission_request_install_packages = 0x7f0f01a6;
        public static final int permission_system_alert_window = 0x7f0f01a7;
        public static final int permission_write_settings = 0x7f0f01a8;

        private string() {
        }
    }

    public static final class style {
        public static final int DefaultPermissionRequestReasonDialog = 0x7f10010b;

        private style() {
        }
    }

    public static final class layout {
        public static final int dialog_default_permission_request_reason_layout = 0x7f0b002f;
        public static final int item_default_permission_request_reason = 0x7f0b00c1;

        private layout() {
        }
    }

    public static final class color {
        public static final int permission_default_dialog_bg = 0x7f0500f9;
        public static final int permission_split_line = 0x7f0500fa;
        public static final int permission_text_color = 0x7f0500fb;
        public static final int permission_tint_color = 0x7f0500fc;

        private color() {
        }
    }

    public static final class drawable {
        public static final int default_permission_request_reason_dialog_bg = 0x7f07005f;
        public static final int ic_permission_access_background_location = 0x7f0700ab;
        public static final int ic_permission_manage_external_storage = 0x7f0700ac;
        public static final int ic_permission_request_install_packages = 0x7f0700ad;
        public static final int ic_permission_system_alert_window = 0x7f0700ae;
        public static final int ic_permission_write_settings = 0x7f0700af;

        private drawable() {
        }
    }

    public static final class id {
        public static final int messageText = 0x7f0801ec;
        public static final int negativeBtn = 0x7f08021e;
        public static final int negativeLayout = 0x7f08021f;
        public static final int permissionIcon = 0x7f080254;
        public static final int permissionText = 0x7f080255;
        public static final int permissionsLayout = 0x7f080256;
        public static final int positiveBtn = 0x7f08025c;
        public static final int positiveLayout = 0x7f08025d;

        private id() {
        }
    }
}
