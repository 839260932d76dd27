/*
 * Checks that ZoomRecyclerLayout scales each child by how far the child's centre lies from the
 * list's centre along the orientation, and that it consumes no scroll across that orientation.
 * scrolledList builds and lays out the list, checks that layout alone leaves children at full
 * size, then scrolls it. scaleOf reads a child's scale after asserting that X and Y match.
 */
package com.garbetra.common.widgets.layoutmanager

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZoomRecyclerLayoutTest {

    /** A 1000 px list of 100 px items, laid out and then scrolled by 50 px along its orientation. */
    private fun scrolledList(orientation: Int): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val vertical = orientation == LinearLayoutManager.VERTICAL
        val list = RecyclerView(context)
        list.layoutManager = ZoomRecyclerLayout(context, orientation)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 30
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply {
                    // -1 is MATCH_PARENT, so each item is 100 px along the orientation and fills
                    // the list across it.
                    layoutParams = if (vertical) RecyclerView.LayoutParams(-1, 100) else RecyclerView.LayoutParams(100, -1)
                }) {}
        }
        val exactly = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY)
        list.measure(exactly, exactly)
        list.layout(0, 0, 1000, 1000)
        // Before scrolling, item 0's centre is at 50, 450 px off the centre, yet it must be
        // unscaled, so scaling is expected only once the list scrolls.
        assertEquals(1f, list.scaleOf(0), 0f)
        if (vertical) list.scrollBy(0, 50) else list.scrollBy(50, 0)
        return list
    }

    private fun RecyclerView.scaleOf(position: Int): Float {
        val child = findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals(child.scaleX, child.scaleY, 0f)
        return child.scaleX
    }

    @Test
    fun scrollingShrinksChildrenAwayFromTheCentre() {
        val list = scrolledList(LinearLayoutManager.VERTICAL)
        // centres now at 100 * position; the list's centre is 500, 90 % of the half size is 450
        assertEquals(1f, list.scaleOf(5), 1e-6f)
        // Item 3's centre is at 300, 200 px off, giving about 0.933. Items 0 and 10 are 500 px
        // off, past 450, and stay at the 0.85 floor.
        assertEquals(1f - 0.15f * 200 / 450, list.scaleOf(3), 1e-6f)
        assertEquals(0.85f, list.scaleOf(0), 1e-6f)
        assertEquals(0.85f, list.scaleOf(10), 1e-6f)
    }

    @Test
    fun horizontalListScalesByXAndConsumesNoVerticalScroll() {
        val list = scrolledList(LinearLayoutManager.HORIZONTAL)
        assertEquals(1f, list.scaleOf(5), 1e-6f)
        // Item 6's centre is 100 px past 500, giving about 0.967.
        assertEquals(1f - 0.15f * 100 / 450, list.scaleOf(6), 1e-6f)
        val layout = list.layoutManager as ZoomRecyclerLayout
        // Only the orientation's own axis scrolls; the other axis reports 0 px consumed.
        assertEquals(0, layout.scrollVerticallyBy(50, list.Recycler(), RecyclerView.State()))
        assertEquals(0, (scrolledList(LinearLayoutManager.VERTICAL).layoutManager as ZoomRecyclerLayout)
            .scrollHorizontallyBy(50, list.Recycler(), RecyclerView.State()))
    }
}
