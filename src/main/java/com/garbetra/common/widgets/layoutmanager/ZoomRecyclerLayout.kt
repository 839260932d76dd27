/*
 * Scales RecyclerView items by their distance from the list's centre after each scroll, shrinking
 * them down to 85% toward the edges. Each scroll override first lets LinearLayoutManager move the
 * views. It then interpolates a scale linearly for every attached child. Only the axis that
 * matches the orientation is handled, and the other axis returns 0.
 */
package com.garbetra.common.widgets.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ZoomRecyclerLayout @JvmOverloads constructor(
    context: Context,
    orientation: Int = VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * At the largest distance the scale is 1 - 0.15 = 0.85.
     */
    private val mShrinkAmount = 0.15f
    /**
     * Full shrink is reached at 90% of half the extent, so a height of 1000 gives a midpoint of
     * 500 and d1 of 450.
     */
    private val mShrinkDistance = 0.9f

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == VERTICAL) {
            // The views are moved first, so the positions read below are the ones after the
            // scroll.
            val scrolled = super.scrollVerticallyBy(dy, recycler, state)
            val midpoint = height / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val childMidpoint = (getDecoratedBottom(child) + getDecoratedTop(child)) / 2f
                // Capping the distance at d1 keeps the scale from dropping below s1.
                val d = d1.coerceAtMost(Math.abs(midpoint - childMidpoint))
                // With d1 = 450 and a child midpoint at 275, d is 225 and the scale is 1 - 0.15 ×
                // 0.5 = 0.925.
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            return scrolled
        }
        // Reports no movement on the axis that does not match the orientation.
        return 0
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midpoint = width / 2f
            val d0 = 0f
            val d1 = mShrinkDistance * midpoint
            val s0 = 1f
            val s1 = 1f - mShrinkAmount
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                // Uses the left and right edges in the same way that the vertical case uses the
                // top and bottom.
                val childMidpoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                val d = d1.coerceAtMost(Math.abs(midpoint - childMidpoint))
                val scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0)
                child.scaleX = scale
                child.scaleY = scale
            }
            return scrolled
        }
        return 0
    }
}
