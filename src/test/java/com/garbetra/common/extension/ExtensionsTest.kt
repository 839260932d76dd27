/*
 * Tests the view, keyboard and fragment extension functions against an AppCompatActivity built by
 * Robolectric, whose content is one FrameLayout with a generated id. Time moves only when the main
 * looper is idled for a set span. This lets animation end states, click throttling and posted
 * focus work be checked at known moments. Each test adds its own views to the frame. The fragment
 * test also uses the frame's id as its container.
 */
package com.garbetra.common.extension

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowViewRootImpl

/**
 * An empty fragment. Added without a tag, it is looked up by its simple class name "PageFragment".
 */
class PageFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val frame = FrameLayout(activity).apply { id = View.generateViewId() }
    /**
     * In the paused looper mode, posted work and animations run only when this looper is idled.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Setting the content here attaches every test's views to the activity window.
     */
    init {
        activity.setContentView(frame)
    }

    /**
     * Advances the clock by ms and runs everything that falls due in that span.
     */
    private fun idleFor(ms: Long) = looper.idleFor(Duration.ofMillis(ms))

    /**
     * A single-pointer event at (1, 1) with down time 0, which lands inside the 100 px view.
     */
    private fun View.touch(action: Int) =
        dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1f, 1f, 0))

    @Test
    fun clickScalesWhilePressedAndThrottles() {
        val view = View(activity)
        frame.addView(view, 100, 100)
        var clicks = 0
        view.click { clicks++ }
        view.touch(MotionEvent.ACTION_DOWN)
        // After 150 ms held down, the view is scaled to 0.9.
        idleFor(150)
        assertEquals(0.9f, view.scaleX, 1e-6f)
        view.touch(MotionEvent.ACTION_UP)
        // After release it scales back to 1, and the click counts once.
        idleFor(150)
        assertEquals(1f, view.scaleY, 1e-6f)
        assertEquals(1, clicks)
        view.performClick() // 150 ms after the taken click: dropped, and the wait is not restarted
        assertEquals(1, clicks)
        // This click comes 150 + 350 = 500 ms after the taken click and is accepted. So the window
        // is at most 500 ms, and the dropped click did not restart it.
        idleFor(350)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun visibilityAndAnimationEndStates() {
        val view = View(activity)
        frame.addView(view, 100, 100)
        view.gone()
        assertEquals(View.GONE, view.visibility)
        view.hidden()
        assertEquals(View.INVISIBLE, view.visibility)
        view.visible()
        assertEquals(View.VISIBLE, view.visibility)

        view.animHidden()
        // animHidden ends at alpha 0 within 350 ms.
        idleFor(350)
        assertEquals(0f, view.alpha, 0f)
        view.animVisible()
        // animVisible ends at alpha 1 within 500 ms.
        idleFor(500)
        assertEquals(1f, view.alpha, 0f)
        // A negative duration is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { view.animVisible(-1) }

        view.translateXAnimate(80f)
        // Moving to 80 ends with the view at translationX 80 and GONE.
        idleFor(300)
        assertEquals(80f, view.translationX, 0f)
        assertEquals(View.GONE, view.visibility)
        view.translateYAnimate(0f) // back to 0: shown from the start and at the end
        assertEquals(View.VISIBLE, view.visibility)
        idleFor(300)
        assertEquals(View.VISIBLE, view.visibility)

        val shown = mutableListOf<Boolean>()
        view.gone()
        // Starting from GONE, the toggle fades the view in to alpha 1 and reports true. The next
        // toggle hides it and reports false.
        view.toggleAlphaAnimate { shown += it }
        idleFor(300)
        assertEquals(1f, view.alpha, 0f)
        view.toggleAlphaAnimate { shown += it }
        idleFor(300)
        assertEquals(View.GONE, view.visibility)
        assertEquals(listOf(true, false), shown)

        // The layout width is animated to 40 px and written into layoutParams.
        view.valueWidthAnimator(40)
        idleFor(300)
        assertEquals(40, view.layoutParams.width)
    }

    @Test
    fun keyboardShowsAfterFocusAndHides() {
        val input = EditText(activity)
        frame.addView(input)
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // Focuses the input, and the keyboard is showing within 30 ms.
        activity.showSoftKeyboard(input)
        idleFor(30)
        assertTrue(input.isFocused)
        assertTrue(imm.isSoftInputVisible)
        activity.hideSoftKeyboard() // no view given and (under Robolectric) no current focus: nothing
        assertTrue(imm.isSoftInputVisible)
        // Once the input is the current focus, hideSoftKeyboard with no argument has a view to
        // hide the keyboard for.
        shadowOf(activity).setCurrentFocus(input)
        activity.hideSoftKeyboard()
        assertFalse(imm.isSoftInputVisible)
        // the window has no focus yet: the keyboard waits for it
        input.focusAndShowKeyboard()
        looper.idle()
        assertFalse(imm.isSoftInputVisible)
        // Delivering window focus to the view root lets the waiting request show the keyboard.
        Shadow.extract<ShadowViewRootImpl>(input.rootView.parent).callWindowFocusChanged(true)
        looper.idle()
        assertTrue(imm.isSoftInputVisible)
        activity.hideSoftKeyboard(input)
        // Once the window has focus, the keyboard shows on the next idle.
        input.focusAndShowKeyboard()
        looper.idle()
        assertTrue(imm.isSoftInputVisible)
    }

    @Test
    fun fragmentsByTag() {
        val page = PageFragment()
        val other = PageFragment()
        activity.addFragment(page, frame.id)
        looper.idle()
        assertTrue(activity.isFragmentExist("PageFragment"))
        activity.hideFragment("PageFragment")
        // An unknown tag is ignored and does not throw.
        activity.hideFragment("none")
        looper.idle()
        assertTrue(page.isHidden)
        activity.showFragment(page)
        looper.idle()
        assertFalse(page.isHidden)

        // Replacing with a back-stack entry removes page from the container.
        activity.replaceFragment(other, frame.id, "other", addToBackStack = true)
        looper.idle()
        assertFalse(page.isAdded)
        assertSame(other, activity.supportFragmentManager.findFragmentById(frame.id))
        // After clearing, "other" is gone and page is found again.
        activity.clearAllFragments("other")
        looper.idle()
        assertFalse(activity.isFragmentExist("other"))
        assertTrue(activity.isFragmentExist(page))

        // Removing by its class-name tag takes page out of the activity.
        activity.removeFragment("PageFragment")
        looper.idle()
        assertFalse(activity.isFragmentExist(page))
    }
}
