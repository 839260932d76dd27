/*
 * Drives the index screen's startup update check against a local MockWebServer. Each test queues a
 * JSON update answer and builds the activity. It then replaces the activity's Retrofit client with
 * one whose interceptor sends every request to the local server. It grants permissions and waits
 * until either an update dialog appears or the web view has a URL. The newer-version test then
 * queues APK bytes, clicks update and follows the download into a package-install intent. The
 * forced test checks that the dialog cannot be dismissed, and the same-version test expects the
 * page to load directly.
 */
package cn.welrotor.classroom

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import cn.welrotor.classroom.ui.CourseIndexActivity
import cn.welrotor.classroom.ui.ShadowX5Core
import cn.welrotor.classroom.ui.answerPermissions
import cn.welrotor.classroom.ui.idleUntil
import com.garbetra.update.R
import com.garbetra.update.view.NumberProgressBar
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The activity's update check through the app's Retrofit/OkHttp, one added interceptor sending it to the loopback server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowX5Core::class], instrumentedPackages = ["com.tencent.smtt.sdk"])
class UpgradeCheckTest {

    /**
     * JUnit builds one instance per test method, so each test gets its own server, shut down in
     * stop(); its responses are served in queue order, the update JSON first and then, in the
     * first test, the APK.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Returns the activity once the check has ended either way, after asserting that the first
     * request reached the update path. The Retrofit swap must come before the permission answer,
     * which is what starts the check; otherwise the request would go to the real host.
     */
    private fun check(versionCode: Int, forced: Boolean): CourseIndexActivity {
        server.enqueue(MockResponse().setBody("""{"code":0,"msg":"ok","data":{"apkUrl":"${server.url("/app.apk")}",
            "apkName":"app.apk","apkSize":"2.5M","versionCode":$versionCode,"versionName":"1.0.4","isForced":$forced,
            "message":"新功能"}}"""))
        val activity = Robolectric.buildActivity(CourseIndexActivity::class.java).setup().get()
        // Keeps path and query but replaces scheme, host and port, so the app's real update path
        // arrives at the mock server unchanged.
        val client = (activity.retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
        activity.retrofit = activity.retrofit.newBuilder().client(client).build()
        answerPermissions(activity, grant = true)
        idleUntil { ShadowDialog.getLatestDialog() != null || activity.webView!!.url != null }
        assertEquals("/update.android/update.json", server.takeRequest().path)
        return activity
    }

    @Test
    fun newerVersionOffersTheApkThenClosingLoadsThePage() {
        // The test expects 100032 to count as newer than the app, so a dialog appears and the page
        // stays unloaded while it is open.
        val activity = check(100032, forced = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 v1.0.4", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("新版本大小：2.5M", dialog.findViewById<TextView>(R.id.tv_size).text.toString())
        assertEquals("新功能", dialog.findViewById<TextView>(R.id.tv_description).text.toString())
        assertNull(activity.webView!!.url)

        // A repeating byte pattern, so a truncated or reordered download fails the array
        // comparison against what the install URI yields.
        val apk = ByteArray(300_000) { it.toByte() }
        server.enqueue(MockResponse().setBody(Buffer().write(apk)))
        dialog.findViewById<View>(R.id.btn_update).performClick()
        val app = shadowOf(activity.application)
        idleUntil { app.peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("/app.apk", server.takeRequest().path)
        val install = app.nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertArrayEquals(apk, activity.contentResolver.openInputStream(install.data!!)!!.readBytes())
        assertEquals(100, dialog.findViewById<NumberProgressBar>(R.id.np_bar).progress)

        dialog.findViewById<View>(R.id.ib_close).performClick()
        idleUntil { activity.webView!!.url != null }
        assertEquals(CourseIndexActivity.PRODUCT_URL, activity.webView!!.url)
    }

    @Test
    fun forcedUpdateCannotBeClosed() {
        val activity = check(100032, forced = true)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ib_close).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
        // Five simulated seconds pass with the dialog up, and the page must still be unloaded,
        // since a forced update holds the page back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(activity.webView!!.url)
    }

    @Test
    fun noNewerVersionLoadsThePage() {
        // 100031 must not count as newer, so no dialog appears and the page loads on its own.
        val activity = check(100031, forced = false)
        idleUntil { activity.webView!!.url != null }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(CourseIndexActivity.PRODUCT_URL, activity.webView!!.url)
    }
}
