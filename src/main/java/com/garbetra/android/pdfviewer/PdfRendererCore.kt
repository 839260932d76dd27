/*
 * Wraps the platform PdfRenderer. The constructor opens the file at once, and getPageCount returns
 * the count read then. renderPage queues each render on one background thread and posts the bitmap
 * to the main thread. closePdfRender cancels the queue and closes everything. The renderer and its
 * descriptor are shared between the render thread and the thread that closes them, so both only go
 * through the lock. With a single thread, renders run in the order they were asked for. After
 * closePdfRender, renderPage launches nothing, so reopening needs a new instance.
 */
package com.garbetra.android.pdfviewer

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens the pdf behind uri (content://, file:// or a plain path) with the platform's PdfRenderer and
 * renders its pages one at a time on a thread of its own.
 */
class PdfRendererCore(
    private val context: Context,
    uri: Uri,
    private val pdfQuality: PdfQuality = PdfQuality.NORMAL
) {
    // PdfRenderer allows one open page at a time and is not thread safe: every use holds this lock.
    private val lock = Any()
    /**
     * Both stay open from construction until closePdfRender; the renderer reads the pages through
     * this descriptor.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var pdfRenderer: PdfRenderer? = null

    // Read on the main thread for every layout pass: kept apart so it never waits for a render.
    // It stays as it is after closePdfRender, so an attached list never sees its items vanish.
    private var pageCount = 0

    /**
     * One named thread, so two renders never run at once and the thread is easy to spot;
     * closePdfRender shuts it down.
     */
    private val renderDispatcher = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "pdf-renderer")
    }.asCoroutineDispatcher()
    private val renderScope = CoroutineScope(SupervisorJob() + renderDispatcher)

    init {
        openPdfFile(uri)
    }

    private fun openPdfFile(uri: Uri) {
        // A file that cannot be opened or is not a pdf throws here, to the caller.
        fileDescriptor = if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            ParcelFileDescriptor.open(File(uri.path.orEmpty()), ParcelFileDescriptor.MODE_READ_ONLY)
        } else {
            context.contentResolver.openFileDescriptor(uri, "r")
        }
        // openFileDescriptor may return null; then the renderer stays null, the count is 0 and
        // every render gives a null bitmap.
        pdfRenderer = fileDescriptor?.let { PdfRenderer(it) }
        pageCount = pdfRenderer?.pageCount ?: 0
    }

    /**
     * 0 when the uri gave no file to open.
     */
    fun getPageCount(): Int = pageCount

    /**
     * Renders page pageNo at the quality's ratio off the main thread and hands the bitmap with its
     * page number to onBitmapReady on the main thread. The bitmap is null for a page number out of
     * range or once the renderer is closed; after closePdfRender nothing is delivered.
     */
    fun renderPage(pageNo: Int, onBitmapReady: (bitmap: Bitmap?, pageNo: Int) -> Unit) {
        renderScope.launch {
            val bitmap = renderBitmap(pageNo)
            // The bitmap is made on the render thread; only the callback runs on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                onBitmapReady(bitmap, pageNo)
            }
        }
    }

    private fun renderBitmap(pageNo: Int): Bitmap? = synchronized(lock) {
        val renderer = pdfRenderer ?: return null
        if (pageNo < 0 || pageNo >= renderer.pageCount) {
            return null
        }
        renderer.openPage(pageNo).use { page ->
            // A 595x842 pt page at NORMAL (ratio 2) gives a 1190x1684 bitmap.
            val bitmap = Bitmap.createBitmap(
                page.width * pdfQuality.ratio,
                page.height * pdfQuality.ratio,
                Bitmap.Config.ARGB_8888
            )
            // Pages are transparent where nothing is drawn: paper is white.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            bitmap
        }
    }

    /**
     * Stops pending renders and closes the renderer and its file. Calling it again does nothing.
     */
    fun closePdfRender() {
        // Cancelling first keeps queued renders from starting. A render already inside
        // renderBitmap holds the lock, so the close below waits for it to finish.
        renderScope.cancel()
        synchronized(lock) {
            pdfRenderer?.close()
            fileDescriptor?.close()
            pdfRenderer = null
            fileDescriptor = null
        }
        // Shuts down the executor behind the render thread; this does not wait for work still
        // queued.
        renderDispatcher.close()
    }
}
