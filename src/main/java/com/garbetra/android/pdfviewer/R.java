package com.garbetra.android.pdfviewer;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int divider = 0x7f070065;
        public static final int ic_arrow_back = 0x7f07009e;
        public static final int ic_arrow_back_alt = 0x7f07009f;
        public static final int ic_launcher_background = 0x7f0700a4;
        public static final int page_counter = 0x7f0700d1;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int pdfView_actionBarTint = 0x7f030337;
        public static final int pdfView_backIcon = 0x7f030338;
        public static final int pdfView_divider = 0x7f030339;
        public static final int pdfView_downloadIcon = 0x7f03033a;
        public static final int pdfView_downloadIconTint = 0x7f03033b;
        public static final int pdfView_engine = 0x7f03033c;
        public static final int pdfView_progressBar = 0x7f03033d;
        public static final int pdfView_quality = 0x7f03033e;
        public static final int pdfView_showDivider = 0x7f03033f;
        public static final int pdfView_titleTextStyle = 0x7f030340;

        private attr() {
        }
    }

    public static final class styleable {
        public static final int PdfRendererView_pdfView_divider = 0x00000000;
        public static final int PdfRendererView_pdfView_engine = 0x00000001;
        public static final int PdfRendererView_pdfView_quality = 0x00000002;
        public static final int PdfRendererView_pdfView_showDivider = 0x00000003;

        public static final int[] PdfRendererView = {
                0x7f030339, 0x7f03033c, 0x7f03033e,
                0x7f03033f
        };

        private styleable() {
        }
    }

    public static final class id {
        public static final int enhanced = 0x7f080118;
        public static final int fast = 0x7f080123;
        public static final int google = 0x7f080147;
        public static final int internal = 0x7f080169;
        public static final int normal = 0x7f080233;
        public static final int pageNo = 0x7f080244;
        public static final int pageView = 0x7f080245;
        public static final int pdf_render_view = 0x7f080251;
        public static final int recyclerView = 0x7f08026f;

        private id() {
        }
    }

    public static final class layout {
        public static final int list_item_pdf_page = 0x7f0b00c4;
        public static final int pdf_rendererview = 0x7f0b00f6;

        private layout() {
        }
    }
}
