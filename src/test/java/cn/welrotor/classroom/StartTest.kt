/*
 * Verifies start-up under Robolectric. The Application is checked for configuring QbSdk,
 * CrashReport, Beta upgrades, the DoKit host kit and Timber as expected. The launcher activity is
 * checked for receiving its injected singletons and opening with the loading view over its
 * content.
 */
package cn.welrotor.classroom

import android.view.View
import android.view.ViewGroup
import cn.welrotor.classroom.dokit.CheckHostKit
import cn.welrotor.classroom.ui.CourseIndexActivity
import com.didichuxing.doraemonkit.kit.core.DoKitManager
import com.garbetra.common.di.InitializerEntryPoint
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsItsComponentAndLibrariesAndTheLauncherShowsTheLoadingView() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is WelroTorApplication)
        // The logs are captured once after Application.onCreate has run, before any activity
        // exists.
        val logs = ShadowLog.getLogs().map { it.tag to it.msg }
        // A QbSdk log line shows that the SDK's initialisation ran during Application start.
        assertTrue(logs.any { it.first == "QbSdk" && "是否可以加载X5内核" in it.second })
        // Allows the SDK to download over non-Wi-Fi networks.
        assertTrue(QbSdk.getDownloadWithoutWifi())
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
        assertEquals(228369, CrashReport.getUserSceneTagId(app))
        // Upgrades are checked automatically and hotfix is turned off.
        assertTrue(Beta.autoCheckUpgrade && !Beta.enableHotfix)
        // The custom CheckHostKit must be registered among DoKit's global kits.
        assertTrue(DoKitManager.GLOBAL_KITS.values.flatten().any { it.kit is CheckHostKit })
        // A DebugTree is planted, so Timber output goes to Logcat.
        assertTrue(Timber.forest().any { it is Timber.DebugTree })

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(CourseIndexActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(CourseIndexActivity::class.java, launch).setup().get()
        // the component's singletons reach the activity's @Inject fields and the BridgeWebView's entry point
        assertSame(InitializerEntryPoint.resolve(app).injectGson(), activity.gson)
        assertNotNull(activity.retrofit.create(ClassroomApi::class.java))
        val content = activity.webView!!.parent as View
        // the registered loading view (state_page_loading) lies over the hidden content
        val loading = (content.parent as ViewGroup).getChildAt(1)
        // The content stays hidden until the page finishes loading.
        assertEquals(View.GONE, content.visibility)
        assertEquals(View.VISIBLE, loading.visibility)
        // The loading view's background is drawn from the launch background image.
        assertEquals(R.mipmap.launch_background, shadowOf(loading.background).createdFromResId)
    }
}
