/*
 * A PDF viewer screen that gives the library base activity its own layout and makes the back
 * button close the screen.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageButton
import cn.welrotor.classroom.R
import com.garbetra.android.pdfviewer.AbsPdfViewerActivity

class PdfViewerActivity : AbsPdfViewerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // btn_back must exist in activity_pdf_viewer_layout; otherwise findViewById returns null
        // and this call throws.
        findViewById<AppCompatImageButton>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun pdfRenderViewLayout(): Int {
        return R.layout.activity_pdf_viewer_layout
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
