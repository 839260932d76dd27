/*
 * Contract for attaching analytics tracking to a component's Lifecycle.
 */
package com.garbetra.core.analytics

import androidx.lifecycle.Lifecycle

interface AnalyticsDelegate {
    /**
     * 注册事件监听
     *
     * @param lifecycle Lifecycle
     */
    fun registerAnalytics(lifecycle: Lifecycle)
}
