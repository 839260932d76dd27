/*
 * A View.OnClickListener that lets through at most one click per period and forwards it to block.
 * Its only state is the time of the last click it let through, kept per instance, so views that
 * share one instance also share the wait.
 */
package com.garbetra.common.extension

import android.os.SystemClock
import android.view.View

/**
 * Passes a click to block only when at least period ms have gone by since the last click it let
 * through. Dropped clicks do not restart the wait.
 *
 * @param period 防抖的时间间隔，单位ms
 */
class ThrottleClickListener(
    private val period: Long = 500,
    private val block: (View) -> Unit
) : View.OnClickListener {

    /**
     * -1 means no click has been taken yet, so the first one always goes through.
     */
    private var lastClickTime: Long = -1

    override fun onClick(v: View) {
        // The elapsed-since-boot clock, so a change of the wall clock cannot block clicks.
        val currentTime = SystemClock.elapsedRealtime()
        // With period 500: a click at 0 ms is taken, one at 300 ms dropped, one at 500 ms taken.
        if (lastClickTime == -1L || currentTime - lastClickTime >= period) {
            lastClickTime = currentTime
            block(v)
        }
    }
}
