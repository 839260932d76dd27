/*
 * Base activity that shows one PDF whose path arrives as an Intent extra. onCreate sets the layout
 * given by the subclass, then finds the renderer view and reads the path. It then either shows the
 * file at NORMAL quality or finishes the activity. onDestroy closes the renderer.
 */
package com.garbetra.android.pdfviewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * pdf展示界面
 */
abstract class AbsPdfViewerActivity : AppCompatActivity() {

    private lateinit var pdfRendererView: PdfRendererView
    private lateinit var pdfPath: String

    companion object {
        const val PDF_FILE_PATH = "pdf_file_path"
        /**
         * A null path is stored as is, and onCreate later reads it back as empty, so the activity
         * finishes.
         */
        fun launchPdfWithPath(context: Context?, clazz: Class<*>, path: String?): Intent {
            return Intent(context, clazz).apply {
                putExtra(PDF_FILE_PATH, path)
            }
        }
    }

    abstract fun pdfRenderViewLayout(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(pdfRenderViewLayout())
        // The subclass layout must contain a view with id pdf_render_view.
        pdfRendererView = findViewById(R.id.pdf_render_view)
        // A missing extras bundle or a missing key gives an empty string, which counts as an
        // error.
        pdfPath = intent.extras?.getString(PDF_FILE_PATH).orEmpty()
        toDisplayPdf(pdfPath)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also runs after onPdfError finishes the activity: pdfRendererView is assigned before
        // toDisplayPdf, and closePdfRender skips a renderer that display never opened.
        pdfRendererView.closePdfRender()
    }

    private fun toDisplayPdf(pdfPath: String) {
        if (!pdfPath.isNullOrEmpty()) {
            // The string is parsed without any check and passed on as a Uri.
            val file = Uri.parse(pdfPath)
            pdfRendererView.display(file, PdfQuality.NORMAL)
        } else {
            onPdfError()
        }
    }

    private fun onPdfError() {
        this.finish()
    }

}
