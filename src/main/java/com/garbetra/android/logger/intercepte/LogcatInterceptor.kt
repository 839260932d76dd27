/*
 * Writes records to logcat in debug builds, and ERROR or ASSERT records in any build. It then
 * always passes the record on to the next step.
 */
package com.garbetra.android.logger.intercepte

import android.util.Log
import com.garbetra.android.logger.BuildConfig
import com.garbetra.android.logger.InterceptorChain
import com.garbetra.android.logger.Logger

class LogcatInterceptor : ILogInterceptor {
    override fun log(priority: Int, tag: String, msg: String, chain: InterceptorChain) {
        if (enableLog() || Logger.isOverWarnPriority(priority)) {
            Log.println(priority, tag, msg)
        }
        chain.proceed(priority, tag, msg)
    }

    override fun enableLog(): Boolean {
        return BuildConfig.DEBUG
    }
}
