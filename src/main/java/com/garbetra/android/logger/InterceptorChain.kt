/*
 * Runs one log record through a list of interceptors, giving each one a chain whose index is one
 * higher.
 */
package com.garbetra.android.logger

import com.garbetra.android.logger.intercepte.ILogInterceptor

class InterceptorChain internal constructor(
    private val interceptors: List<ILogInterceptor>,
    private val index: Int = 0
) {
    fun proceed(priority: Int, tag: String, msg: String) {
        val next = InterceptorChain(interceptors, index + 1)
        val interceptor: ILogInterceptor? = interceptors.getOrNull(index)
        // Past the end of the list getOrNull gives null, so the record stops there.
        interceptor?.log(priority, tag, msg, next)
    }
}
