/*
 * Tests the index page's WebViewClient and back handling. A link with the app-open scheme is taken
 * over: it starts an ACTION_VIEW intent and takes the page back one entry. It still counts as
 * handled when no activity can take the intent. An ordinary page link is left to the WebView. A
 * back press goes back only when it is the second press within two seconds, and never on the home,
 * oneDay or login routes. Fields build a fresh activity for each test, because JUnit makes one
 * instance per method.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Job 10: the page's other links and back presses; the package is instrumented so its clock is Robolectric's. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["cn.welrotor.classroom.ui"])
class WebLinksTest {
    private val base = "https://h5.webapp.example/classroom/index.html"
    private val activity = Robolectric.buildActivity(CourseIndexActivity::class.java).setup().get()
    private val web = activity.webView!!.view as WebView
    private val page = shadowOf(web)

    @Test
    fun openapiLinkOpensWithActionView() {
        // Drops what setup started so the checks see only the link's intent.
        shadowOf(activity).clearNextStartedActivities()
        page.pushEntryToHistory("$base#/home")
        page.pushEntryToHistory("$base#/course/3")
        val link = "huohua-bizteacher://openapi?action=open&id=9"
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, request(link)))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(link, started.dataString)
        // Handling the link also goes back one entry, here from course/3 to home.
        assertEquals(1, page.goBackInvocations)
        // no app for the scheme on the device: still handled, nothing started, no crash
        shadowOf(activity.application).checkActivities(true)
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(web, request(link)))
        assertNull(shadowOf(activity).nextStartedActivity)

        // false: a plain page URL is loaded by the WebView itself.
        assertFalse(page.webViewClient.shouldOverrideUrlLoading(web, request("$base#/course/4")))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun secondBackWithinTwoSecondsGoesBackUnlessOnHomeOneDayOrLogin() {
        page.pushEntryToHistory("$base#/home")
        page.pushEntryToHistory("$base#/course/3")
        val back = activity.onBackPressedDispatcher
        back.onBackPressed()
        assertEquals(0, page.goBackInvocations)
        // 2000 ms already falls outside the window, so this press only arms again; the 1999 ms
        // below is inside it.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS)
        back.onBackPressed()
        assertEquals(0, page.goBackInvocations)
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS)
        back.onBackPressed()
        assertEquals(1, page.goBackInvocations)

        // Two presses back to back, well inside the window, yet goBackInvocations stays 1 on each
        // route; "#/login?next=1" shows that a query after the route still counts.
        for (route in listOf("#/home", "#/oneDay", "#/login?next=1")) {
            page.pushEntryToHistory(base + route)
            back.onBackPressed()
            back.onBackPressed()
        }
        assertEquals(1, page.goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    /**
     * A main-frame GET with a user gesture, as a tap on a link gives.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
