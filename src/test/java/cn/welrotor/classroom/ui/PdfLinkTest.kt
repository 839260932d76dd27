/*
 * Follows a PDF link from a course page into the PDF viewer. Two shadows replace the platform
 * PdfRenderer, which has no native side under Robolectric. The renderer counts page objects in the
 * file's bytes, and each page is a fixed 200x300 that draws nothing. The main test starts
 * WorkManager and a media provider and sets the network and battery state the download waits for.
 * It serves a generated three-page PDF, clicks the link through the page's WebViewClient and waits
 * for the viewer intent. It then opens the viewer and checks the page count and counter. A second
 * test checks that the viewer finishes when no path is given.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.net.Uri
import android.os.BatteryManager
import android.os.ParcelFileDescriptor
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.garbetra.android.pdfviewer.AbsPdfViewerActivity
import com.garbetra.android.pdfviewer.R
import com.garbetra.android.workmanager.download.TestMediaProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/** Stand-in for the platform renderer, which has no native side under Robolectric: counts the pages of the file it is given. */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    /**
     * The PdfRenderer this shadow stands behind, passed to each page it opens.
     */
    @RealObject lateinit var real: PdfRenderer
    private var pages = 0

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        // Reads the whole file; ISO-8859-1 maps every byte to one char, so binary content cannot
        // fail the decode.
        val text = String(FileInputStream(input.fileDescriptor).readBytes(), Charsets.ISO_8859_1)
        // The lookahead skips "/Type /Pages", the page tree node, so pdf(3) counts 3.
        pages = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
    }

    @Implementation fun getPageCount() = pages

    /**
     * Builds a real Page through its non-public constructor, which ShadowPdfPage makes a no-op, so
     * the viewer gets a Page without native state.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.java, index)
    )

    @Implementation fun close() {}
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfPage {
    @Implementation fun __constructor__(renderer: PdfRenderer, index: Int) {}
    /**
     * The same size as the MediaBox pdf() writes.
     */
    @Implementation fun getWidth() = 200
    @Implementation fun getHeight() = 300
    @Implementation fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}
    @Implementation fun close() {}
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfRenderer::class, ShadowPdfPage::class])
class PdfLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Catalog is object 1, the page tree object 2, and pages are objects 3 to 2 + pages; pdf(3)
     * lists 3 0 R, 4 0 R and 5 0 R as Kids with Count 3. There is no xref table, so only the
     * shadow's regex reads it.
     */
    private fun pdf(pages: Int) = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n" +
        "2 0 obj <</Type /Pages /Kids [${(3 until 3 + pages).joinToString(" ") { "$it 0 R" }}] /Count $pages>> endobj\n" +
        (3 until 3 + pages).joinToString("") { "$it 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 200 300]>> endobj\n" } +
        "trailer <</Root 1 0 R>>\n%%EOF\n"

    @Test
    fun pdfLinkInPageIsDownloadedAndShown() {
        // Robolectric creates manifest providers only on demand: start androidx.startup's (WorkManager) as Android would.
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        Robolectric.setupContentProvider(TestMediaProvider::class.java, "media")
        // The device state the download's constraints wait for: a connected network, a battery not low.
        val net = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Also marks the active network validated, so both the network-info and the capability
        // checks see a working connection.
        shadowOf(net).setNetworkCapabilities(net.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        // Level 80 of scale 100, so the battery reads as not low.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(pdf(3))) }
        val url = server.url("/docs/lesson.pdf").toString()

        // Built with no load URL; only its WebViewClient is used.
        val page = Robolectric.buildActivity(CourseDetailActivity::class.java).setup().get()
        val webView = page.webView!!.view as android.webkit.WebView
        val click = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the app takes the link over instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, click))
        var opened: Intent? = null
        // The assignment inside the condition keeps the intent that ended the wait, for the checks
        // below.
        idleUntil { opened = shadowOf(page).peekNextStartedActivity(); opened != null }
        assertEquals("/docs/lesson.pdf", server.takeRequest().path)
        assertEquals(PdfViewerActivity::class.java.name, opened!!.component!!.className)
        // Row 1 of the test provider's downloads, the only file stored.
        assertEquals("content://media/external/downloads/1", opened!!.getStringExtra(AbsPdfViewerActivity.PDF_FILE_PATH))

        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java, opened).setup().get()
        val list = viewer.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the first page's image has a drawable, since pages are rendered off the main
        // thread.
        idleUntil { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<ImageView>(R.id.pageView)?.drawable != null }
        assertEquals(3, list.adapter!!.itemCount)
        // Current page, then total.
        assertEquals("1/3", viewer.findViewById<TextView>(R.id.pageNo).text.toString())
        // The back button comes from the app's resources, not from the viewer's R imported above.
        viewer.findViewById<View>(cn.welrotor.classroom.R.id.btn_back).performClick()
        assertTrue(viewer.isFinishing)
        server.shutdown()
    }

    @Test
    fun viewerWithoutPathFinishes() {
        val viewer = Robolectric.buildActivity(PdfViewerActivity::class.java).setup()
        assertTrue(viewer.get().isFinishing)
        viewer.destroy() // no renderer was opened, none is closed
    }
}
