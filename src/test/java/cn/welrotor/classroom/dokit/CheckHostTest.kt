/*
 * Exercises the DoKit kit that points the classroom page at another URL. openTool starts the index
 * screen from the launcher intent and finds the kit the Application registered in DoKit's global
 * lists. It clicks the kit and builds the UniversalActivity that the click starts. Applying a good
 * custom URL sends a JSON load request back to the index screen, delivered through newIntent to
 * the instance already running. Bad choices only raise a toast. The index controller is kept in a
 * field so the first test can deliver that intent to the same activity.
 */
package cn.welrotor.classroom.dokit

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import cn.welrotor.classroom.R
import cn.welrotor.classroom.ui.CourseIndexActivity
import com.didichuxing.doraemonkit.kit.core.DoKitManager
import com.didichuxing.doraemonkit.kit.core.UniversalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CheckHostTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var index: ActivityController<CourseIndexActivity>

    /** Starts the app from its launcher and clicks the kit the Application gave DoKit: the tool's screen. */
    private fun openTool(): Activity {
        index = Robolectric.buildActivity(CourseIndexActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // first throws NoSuchElementException if no CheckHostKit was registered, failing the test
        // right here.
        val kit = DoKitManager.GLOBAL_KITS.values.flatten().first { it.kit is CheckHostKit }.kit!!
        // The click must report itself handled and must have started the intent that is read next.
        assertTrue(kit.onClickWithReturn(index.get()))
        val sent = shadowOf(index.get()).nextStartedActivity
        assertEquals(UniversalActivity::class.java.name, sent.component!!.className)
        // Idling after setup lets work the tool posts during creation run before its views are
        // looked up.
        return Robolectric.buildActivity(UniversalActivity::class.java, sent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** ToastUtils shows its text in a toast view of its own. */
    private fun toastText(): String? {
        // Idles first so a toast posted rather than shown at once is already there; returns null
        // when no toast exists or its view has no standard message text.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun goodCustomUrlReloadsTheClassroomPage() {
        val tool = openTool()
        val url = "https://classroom.test/index.html#/home"
        tool.findViewById<EditText>(R.id.check_custom_url).setText(url)
        tool.findViewById<Button>(R.id.btn_apply).performClick()
        val sent = shadowOf(tool).nextStartedActivity
        assertEquals(CourseIndexActivity::class.java.name, sent.component!!.className)
        // The extra is plain JSON carrying the URL and needClearHistory true, so the index screen
        // must clear its history before loading.
        assertEquals("{\"param\":\"$url\",\"needClearHistory\":true}", sent.getStringExtra("PARAM_LOAD_URL_KEY"))

        // singleTask: the running classroom screen gets the intent.
        index.newIntent(sent)
        // The wrapper's underlying view is the platform WebView here, whose shadow records history
        // clears and the last loaded URL.
        val web = shadowOf(index.get().webView!!.view as android.webkit.WebView)
        assertTrue(web.wasClearHistoryCalled())
        assertEquals(url, web.lastLoadedUrl)
    }

    @Test
    fun boxesExcludeEachOtherAndBadChoicesToast() {
        val tool = openTool()
        val boxes = listOf(R.id.check_product_url, R.id.check_test_url, R.id.check_demo_url).map { tool.findViewById<CheckBox>(it) }
        val apply = tool.findViewById<Button>(R.id.btn_apply)
        // Empties the started-intent queue so the final null check sees only what the clicks below
        // start.
        shadowOf(tool).clearNextStartedActivities()
        // With no box checked and an empty custom field, applying must fail with the error toast.
        apply.performClick()
        assertEquals("链接错误，请确认并重新输入", toastText())

        // Each box in turn clears each other one.
        for (chosen in listOf(0, 1, 2, 0, 2, 1, 0).map { boxes[it] }) {
            // The order 0,1,2,0,2,1,0 moves once between every ordered pair of the three boxes, so
            // each box is seen clearing each other one.
            chosen.isChecked = true
            assertEquals(listOf(chosen), boxes.filter { it.isChecked })
        }
        // Typing into the custom field must uncheck the box the loop left checked, box 0.
        tool.findViewById<EditText>(R.id.check_custom_url).setText("not a link")
        assertTrue(boxes.none { it.isChecked })
        // Reset so the next toast check cannot pass on the earlier toast.
        ShadowToast.reset()
        apply.performClick()
        assertEquals("链接错误，请确认并重新输入", toastText())
        assertNull(shadowOf(tool).peekNextStartedActivity())
    }
}
