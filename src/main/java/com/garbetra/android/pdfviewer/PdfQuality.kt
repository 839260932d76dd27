/*
 * Rendering quality levels, each with an integer ratio from 1 to 3.
 */
package com.garbetra.android.pdfviewer

enum class PdfQuality(val ratio: Int) {

    FAST(1),

    NORMAL(2),

    ENHANCED(3)
}
