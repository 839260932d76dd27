/*
 * Starts the app's launcher activity under Robolectric and prints a text picture of what it shows.
 * start() finds the launcher activity through the package's launch intent and drives it through
 * setup. It then drains the main looper and prints the application class, the activity class, the
 * web view state and the view tree. dump() walks that tree depth first.
 */
package cn.welrotor.classroom

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.welrotor.classroom.ui.CommonWebViewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * README's start command: starts the app the way Android does, under Robolectric, and prints what the screen shows.
 * Not part of the test suite (its name does not end in Test): run it with `mvn -B -ntp test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The double-bang fails the run when the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        // setup() takes the activity through create, start, postCreate, resume and visible.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Runs main-thread tasks the activity posted during setup, so the dump shows their effect.
        shadowOf(Looper.getMainLooper()).idle()
        println("application: ${app.javaClass.name}")
        println("launcher activity: ${activity.javaClass.name}")
        if (activity is CommonWebViewActivity) {
            val content = activity.webView?.parent as? View
            // The web view's parent is hidden while the loading view is shown.
            println("loading state: ${if (content?.visibility == View.GONE) "LOADING (the loading view covers the page)" else "CONTENT"}")
            println("web view url: ${activity.webView?.url}")
        }
        println("screen:")
        dump(activity.window.decorView, "  ")
    }

    private fun dump(view: View, indent: String) {
        // runCatching covers ids that have no resource entry name, for which the lookup throws.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val gone = if (view.visibility == View.GONE) " (gone)" else ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}${text?.let { " \"$it\"" } ?: ""}$gone")
        // The children of gone groups are left out, because they are not on screen.
        if (view is ViewGroup && gone.isEmpty()) {
            for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
        }
    }
}
