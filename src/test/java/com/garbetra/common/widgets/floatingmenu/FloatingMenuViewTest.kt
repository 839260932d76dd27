/*
 * Checks FloatingMenuView's measured size, and each item's translation and alpha, when collapsed
 * and expanded in all four directions. The last child is the toggle. The menu helper always uses
 * an 8 px interval, a 4 px shadow offset, two 40 px items and a 56 px toggle, so every expected
 * number follows from those sizes. Animations advance only when the main looper is idled. toggle()
 * waits 600 ms so that both the animation and the click throttle have ended.
 */
package com.garbetra.common.widgets.floatingmenu

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garbetra.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A FloatingMenuView built as LayoutInflater builds `<FloatingMenuView fmv_direction=.. fmv_interval="8px"
 * fmv_shadow_offset="4px">` with items of 40 and 40 px and a 56 px toggle: attributes, children with the
 * params it generates from theirs, then onFinishInflate.
 */
@RunWith(RobolectricTestRunner::class)
class FloatingMenuViewTest {

    /**
     * Builds an AttributeSet from attribute-id and value pairs.
     */
    private fun attrs(vararg a: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { a.forEach { addAttribute(it.first, it.second) } }.build()

    private fun menu(direction: String): FloatingMenuView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = FloatingMenuView(activity, attrs(R.attr.fmv_direction to direction,
            R.attr.fmv_interval to "8px", R.attr.fmv_shadow_offset to "4px"))
        listOf(40, 40, 56).forEach {
            val size = "${it}px"
            // generateLayoutParams turns each child's XML width and height into the menu's own
            // params type.
            menu.addView(View(activity), menu.generateLayoutParams(attrs(android.R.attr.layout_width to size,
                android.R.attr.layout_height to size)))
        }
        // onFinishInflate is protected, so it is invoked by reflection after the children are
        // added, in the order inflation uses.
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(menu)
        // Wrap-content inside a FrameLayout, so the parent's size comes from the menu.
        activity.setContentView(FrameLayout(activity).apply { addView(menu, FrameLayout.LayoutParams(-2, -2)) })
        // Runs the pending measure and layout passes before the test reads any sizes.
        idle(0)
        return menu
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Clicks the last child and lets the animations end (and the click throttle pass). */
    private fun FloatingMenuView.toggle() {
        getChildAt(childCount - 1).performClick()
        idle(600)
    }

    /**
     * Returns translationX, translationY and alpha, in that order.
     */
    private fun FloatingMenuView.item(i: Int) = getChildAt(i).let { listOf(it.translationX, it.translationY, it.alpha) }

    private fun parentSize(m: FloatingMenuView) = (m.parent as View).run { width to height }

    @Test
    fun lastChildTogglesExpandAndCollapse() {
        val m = menu("up")
        val (w, _) = parentSize(m)
        // shadow, items, gaps, shoot: (4 + 40 + 8 + 40 + 8 + 56 + 4) * 1.1; the width gets the shadow on each side
        assertEquals(w + 8 to 176, m.width to m.height)
        // Collapsed, items are pushed down towards the toggle and hidden. Item 0 moves 112 and
        // item 1 moves 64, which are 48 apart: one 40 px item plus the 8 px interval.
        assertEquals(listOf(0f, 112f, 0f), m.item(0))
        assertEquals(listOf(0f, 64f, 0f), m.item(1))
        assertEquals(1f, m.getChildAt(2).alpha)

        // the items slide out over 300 ms, not at once (frames paced by the clock)
        ShadowChoreographer.setPaused(true)
        m.getChildAt(2).performClick()
        idle(100)
        // At 100 ms of the 300 ms fade, alpha is partway between 0 and 1.
        assertTrue(m.getChildAt(0).alpha in 0.1f..0.9f)
        ShadowChoreographer.setPaused(false)
        idle(500)
        // Expanded, items sit untranslated at full alpha. The size matches the collapsed size.
        assertEquals(listOf(0f, 0f, 1f), m.item(0))
        assertEquals(listOf(0f, 0f, 1f), m.item(1))
        assertEquals(w + 8 to 176, m.width to m.height)

        m.toggle()
        assertEquals(listOf(0f, 112f, 0f), m.item(0))
        assertEquals(listOf(0f, 64f, 0f), m.item(1))
    }

    @Test
    fun otherDirections_hideItemsTowardsTheToggle_andMeasureAlongTheirAxis() {
        val down = menu("down")
        assertEquals(176, down.height)
        // Facing down, the collapsed item moves up by 68 px towards a toggle above it.
        assertEquals(listOf(0f, -68f, 0f), down.item(0))
        down.toggle()
        assertEquals(listOf(0f, 0f, 1f), down.item(0))
        // a direction set once laid out is laid out again
        val turned = menu("up")
        // Changing the direction after layout takes effect on the next pass.
        turned.setFloatingDirection(FloatingMenuView.FLOATING_DIRECTION_DOWN)
        idle(0)
        assertEquals(listOf(0f, -68f, 0f), turned.item(0))

        // Left and right use the same offsets as up and down, but along X.
        for ((direction, hidden) in listOf("left" to 112f, "right" to -68f)) {
            val m = menu(direction)
            // collapsed to the toggle's width, the height gets the shadow on each side
            assertEquals(56 to parentSize(m).second + 8, m.width to m.height)
            assertEquals(listOf(hidden, 0f, 0f), m.item(0))
            // the toggle and the items keep their own heights
            assertEquals(listOf(40, 56), listOf(m.getChildAt(0).height, m.getChildAt(2).height))
            m.toggle()
            assertEquals(listOf(0f, 0f, 1f), m.item(0))
            // Expanded along X, the width takes the 176 that the up menu uses for its height.
            assertEquals(176, m.width)
            m.toggle()
            assertEquals(listOf(hidden, 0f, 0f), m.item(0))
            assertEquals(56, m.width)
        }
    }

    @Test
    fun addMenuItem_putsTheItemFirstAndKeepsTheToggleLast() {
        val m = menu("up")
        val toggle = m.getChildAt(2)
        // Minimum sizes make the frame measure 40 by 40.
        val item = FrameLayout(m.context).apply { minimumWidth = 40; minimumHeight = 40 }
        m.addMenuItem(item)
        idle(0)

        assertSame(item, m.getChildAt(0))
        assertSame(toggle, m.getChildAt(3))
        // The new item and its gap add 40 + 8 = 48, so the height is (160 + 48) × 1.1 = 228.8,
        // truncated to 228.
        assertEquals((160 + 48) * 11 / 10, m.height)
        // The first item now sits 160 down, which is the old 112 plus 48.
        assertEquals(listOf(0f, 160f, 0f), m.item(0))
        m.toggle()
        assertEquals(listOf(0f, 0f, 1f), m.item(0))

        // a view that brings its own params (as inflate(layout, parent, false) gives) gets them wrapped
        val down = menu("down")
        val own = View(down.context).apply { layoutParams = ViewGroup.LayoutParams(40, 40) }
        down.addMenuItem(own)
        idle(0)
        assertSame(own, down.getChildAt(0))
        assertEquals(40 to 40, own.width to own.height)
        // The added item starts hidden, like the other collapsed items.
        assertEquals(0f, own.alpha)
        down.toggle()
        assertEquals(listOf(0f, 0f, 1f), down.item(0))
    }
}
