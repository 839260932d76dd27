/*
 * Checks the course detail screen end to end. The screen decodes its URL-encoded JSON extra, loads
 * the param URL and shows the block background. When the page finishes, it injects a script that
 * routes the page's back button through the JS bridge. Back presses work as a two-press gesture
 * within a two-second window. The second press goes back in web history when there is any, and
 * otherwise finishes the activity and destroys the web view. Times come from Robolectric's paused
 * main-looper clock.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import cn.welrotor.classroom.R
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Job 6: the course detail screen. Its package is instrumented so that its clock is Robolectric's. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["cn.welrotor.classroom.ui"])
class CourseDetailActivityTest {

    @Test
    fun loadsTheUrlInjectsTheBackButtonAndGoesBackOrClosesOnASecondBackWithinTwoSeconds() {
        val url = "https://course.learnsite.example/course/7?lesson=2&from=index"
        val intent = Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity::class.java)
            .putExtra("PARAM_LOAD_URL_KEY", URLEncoder.encode("""{"param":"$url"}""", "UTF-8"))
        val controller = Robolectric.buildActivity(CourseDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        val web = activity.webView!!.view as WebView
        val page = shadowOf(web)
        assertEquals(url, page.lastLoadedUrl)
        // shows searches the whole decor tree for a visible view with that background.
        assertTrue(shows(activity.window.decorView, R.mipmap.course_background_block))

        page.webViewClient.onPageFinished(web, url)
        assertTrue(page.lastEvaluatedJavascript.contains("backDiv.onclick =  function(){\n    sendWebViewJavascriptBridge(\"backEvent\");"))

        // A back event with another value arrives first, and the presses below must behave as
        // usual after it.
        controller.newIntent(Intent().putExtra("PARAM_BACK_EVENT_KEY", "other"))
        page.pushEntryToHistory(url)
        page.pushEntryToHistory("$url#/chapter/2")
        val back = activity.onBackPressedDispatcher
        back.onBackPressed()
        // 2500 ms is past the two-second window, so the next press only arms a new gesture and
        // nothing goes back.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS)
        back.onBackPressed() // too late: only a new first press
        assertEquals(0, page.goBackInvocations)
        // 1500 ms after that press is inside the window, so this press goes back one entry.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        back.onBackPressed()
        assertEquals(1, page.goBackInvocations)
        assertFalse(activity.isFinishing)

        back.onBackPressed() // no history left: the second press releases the page and closes
        // 1000 ms is inside the window, and with no history left the second press ends the screen.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        back.onBackPressed()
        assertTrue(activity.isFinishing)
        // The wrapper is released and the field set to null along with the engine's destroy.
        assertNull(activity.webView)
        assertTrue(page.wasDestroyCalled())
    }

    /**
     * A view counts only if it is visible and either its background drawable came from that
     * resource id or a child counts; a hidden parent hides its whole subtree, because the search
     * stops there.
     */
    private fun shows(view: View, background: Int): Boolean = view.visibility == View.VISIBLE &&
        (view.background?.let { shadowOf(it).createdFromResId } == background ||
            view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), background) })
}
