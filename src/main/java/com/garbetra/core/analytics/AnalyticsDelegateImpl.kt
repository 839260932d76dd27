/*
 * Observes a Lifecycle and logs start, pause and stop events, each tagged with the owner's fully
 * qualified class name. No events arrive until registerAnalytics() has been called with a
 * lifecycle.
 */
package com.garbetra.core.analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.garbetra.android.logger.Logger

class AnalyticsDelegateImpl : AnalyticsDelegate, DefaultLifecycleObserver {

    override fun registerAnalytics(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        val tag = owner.javaClass.name
        trackEvent(tag, "onStart")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        val tag = owner.javaClass.name
        trackEvent(tag, "onPause")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val tag = owner.javaClass.name
        trackEvent(tag, "onStop")
    }

    /**
     * Events only go to the debug log under the Analytics tag.
     */
    private fun trackEvent(tag: String, event: String) {
        Logger.d("Analytics", "Track event: $tag, $event")
    }
}
