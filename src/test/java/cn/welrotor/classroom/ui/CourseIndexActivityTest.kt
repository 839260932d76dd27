/*
 * Shared helpers and tests for the index screen's startup. ShadowX5Core makes the X5 engine appear
 * loaded. answerPermissions plays the user's answer to the permission request. idleUntil steps the
 * paused main looper while real background threads, such as network and crash reporting, make
 * progress. The tests cover a refusal, which gives a toast and no network call or page. They also
 * cover a grant, where the update check fails on an unresolvable host and is reported but the page
 * loads anyway, and reloads through new intents.
 */
package cn.welrotor.classroom.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import cn.welrotor.classroom.JavascriptParamData
import com.blankj.utilcode.util.EncodeUtils
import com.google.gson.Gson
import com.tencent.smtt.sdk.QbSdk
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Stands in for a loaded X5 core, which Robolectric cannot load (the activity would relaunch the app and exit the JVM). */
@Implements(QbSdk::class)
class ShadowX5Core {
    companion object {
        @JvmStatic @Implementation fun isX5Core() = true
    }
}

/** Answers the permission request PermissionX made, as the user would. */
fun answerPermissions(activity: Activity, grant: Boolean) {
    val request = shadowOf(activity).lastRequestedPermission
    // Grants through the application's shadow first, so later permission checks agree with the
    // result codes passed to the activity.
    if (grant) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { if (grant) 0 else -1 })
    // Runs what the result callback posted before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until [done], while the app's background threads work. */
fun idleUntil(done: () -> Boolean) {
    // The deadline is wall-clock time, since background threads run in real time while the
    // looper's clock is simulated.
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        // Each round advances simulated time by 50 ms and runs due messages, then tests the
        // condition; the 20 ms sleep gives background threads real time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // check throws IllegalStateException with this message, failing the test after 20 real
        // seconds.
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowX5Core::class], instrumentedPackages = ["com.tencent.smtt.sdk"])
class CourseIndexActivityTest {

    /**
     * The exact set and order the activity must request, compared as lists.
     */
    private val permissions = arrayOf("android.permission.ACCESS_NETWORK_STATE",
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    @Test
    fun refusedPermissionsToastAndStop() {
        val activity = Robolectric.buildActivity(CourseIndexActivity::class.java).setup().get()
        assertEquals(permissions.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        answerPermissions(activity, grant = false)
        assertEquals("请授权App运行必要权限", ShadowToast.getTextOfLatestToast())
        // Five simulated seconds show that nothing deferred loads the page after a refusal; an
        // empty OkHttp log shows the update check never ran.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertNull(activity.webView!!.url)
        assertTrue(ShadowLog.getLogsForTag("OkHttp").isEmpty())
    }

    @Test
    fun grantedCheckFailsIsReportedAndThePageLoadsThenShowsAt100() {
        // Granted before the activity exists, so no request is answered in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        val activity = Robolectric.buildActivity(CourseIndexActivity::class.java).setup().get()
        val web = activity.webView!!
        // Bugly (debug mode) logs the exception it is given
        idleUntil { web.url != null && ShadowLog.getLogsForTag("CrashReport").any { "UnknownHostException: android.appsite.example" in it.msg } }
        assertEquals(CourseIndexActivity.PRODUCT_URL, web.url)
        assertTrue(ShadowLog.getLogsForTag("OkHttp").any { "<-- HTTP FAILED GET ${CourseIndexActivity.UPDATE_CONFIG_URL}" in it.msg })

        // the engine reports progress: the loading view stays until 100, then gives way to the page
        val content = web.parent as View
        // Child 1 of the content's parent is the loading view in the activity's layout.
        val loading = (content.parent as ViewGroup).getChildAt(1)
        val engine = web.view as android.webkit.WebView
        shadowOf(engine).webChromeClient.onProgressChanged(engine, 60)
        assertEquals(View.GONE, content.visibility)
        // Progress 100 shows the content at once, while the loading view goes only after a delay
        // of under two simulated seconds.
        shadowOf(engine).webChromeClient.onProgressChanged(engine, 100)
        assertEquals(View.VISIBLE, content.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, loading.visibility)
    }

    @Test
    fun newIntentLoadsItsUrlAndClearsHistoryWhenAsked() {
        val controller = Robolectric.buildActivity(CourseIndexActivity::class.java).setup()
        val engine = shadowOf(controller.get().webView!!.view as android.webkit.WebView)
        // Builds the extra the way the app expects it: Gson JSON of JavascriptParamData, then
        // URL-encoded.
        fun reload(url: String, clear: Boolean) = controller.newIntent(Intent().putExtra("PARAM_LOAD_URL_KEY",
            EncodeUtils.urlEncode(Gson().toJson(JavascriptParamData(url, clear)))))

        // A URL holding '#', '?', '&' and a bare '%' must arrive unchanged, so it is decoded
        // exactly once.
        reload("https://page.test/a/#/course?id=1&x=a%b", false)
        assertEquals("https://page.test/a/#/course?id=1&x=a%b", engine.lastLoadedUrl)
        assertFalse(engine.wasClearHistoryCalled() || engine.wasClearCacheCalled())
        // An intent without the extra leaves the loaded page as it was.
        controller.newIntent(Intent())
        assertEquals("https://page.test/a/#/course?id=1&x=a%b", engine.lastLoadedUrl)
        reload("https://page.test/b/#/home", true)
        assertEquals("https://page.test/b/#/home", engine.lastLoadedUrl)
        // A clearing reload also clears the cache including disk files.
        assertTrue(engine.wasClearHistoryCalled() && engine.didClearCacheIncludeDiskFiles())
    }
}
