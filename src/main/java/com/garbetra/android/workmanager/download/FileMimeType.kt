package com.garbetra.android.workmanager.download

/**
 * 可以下载的类型: PDF, PNG, MP4
 */
enum class FileMimeType(val mimeType: String) {
    /**
     * The constant names travel through Data. The real MIME strings are mapped in getSavedFileUri.
     */
    PDF("PDF"),
    PNG("PNG"),
    MP4("MP4");
}
