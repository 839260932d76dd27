/*
 * An implementer handles one record and calls chain.proceed so the next step sees it.
 */
package com.garbetra.android.logger.intercepte

import com.garbetra.android.logger.InterceptorChain

interface ILogInterceptor {
    fun log(
        priority: Int,
        tag: String,
        msg: String,
        chain: InterceptorChain
    )

    fun enableLog(): Boolean
}
