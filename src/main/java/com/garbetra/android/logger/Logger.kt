/*
 * Formats a message with optional arguments and appends a throwable's stack trace when one is
 * given. It then sends the text through a single chain that holds the same mutable interceptor
 * list, so interceptors added later through addInterceptor are seen on the next call. By default a
 * record goes to the pretty stack trace interceptor first and then to the logcat one. Added
 * interceptors run after those two.
 */
package com.garbetra.android.logger

import com.garbetra.android.logger.intercepte.ILogInterceptor
import com.garbetra.android.logger.intercepte.LogcatInterceptor
import com.garbetra.android.logger.intercepte.PrettyStackTraceInterceptor
import java.io.PrintWriter
import java.io.StringWriter

/**
 *
 * @Description 打印调用栈信息的Logger,非线程同步输出
 */
object Logger {
    private val interceptors: MutableList<ILogInterceptor> = arrayListOf()
    /**
     * Starts at index 0 and is reused for every call; proceed builds new chains for the later
     * steps, so this one never changes.
     */
    private val interceptorChain: InterceptorChain = InterceptorChain(interceptors, 0)
    private const val VERBOSE = 2
    private const val DEBUG = 3
    private const val INFO = 4
    private const val WARN = 5
    private const val ERROR = 6
    private const val ASSERT = 7

    init {
        addInterceptor(PrettyStackTraceInterceptor())
        addInterceptor(LogcatInterceptor())
    }

    @JvmStatic
    fun isOverWarnPriority(priority: Int): Boolean {
        // Only ERROR (6) and ASSERT (7) pass; WARN itself (5) does not.
        return priority > WARN
    }

    @JvmStatic
    fun addInterceptor(interceptor: ILogInterceptor): Logger {
        interceptors.add(interceptor)
        return this
    }

    @JvmStatic
    fun v(tag: String = "", msg: String, vararg args: Any?) {
        log(VERBOSE, tag, msg, args, null)
    }

    @JvmStatic
    fun d(tag: String = "", msg: String, vararg args: Any?) {
        log(DEBUG, tag, msg, args, null)
    }

    @JvmStatic
    fun i(tag: String = "", msg: String, vararg args: Any?) {
        log(INFO, tag, msg, args, null)
    }

    @JvmStatic
    fun w(tag: String = "", msg: String, vararg args: Any?) {
        log(WARN, tag, msg, args, null)
    }

    @JvmStatic
    fun e(tag: String = "", msg: String, throwable: Throwable? = null, vararg args: Any?) {
        log(ERROR, tag, msg, args, throwable)
    }

    @JvmStatic
    fun wtf(tag: String = "", msg: String, vararg args: Any?) {
        log(ASSERT, tag, msg, args, null)
    }

    private fun addHeadInterceptor(interceptor: ILogInterceptor) {
        interceptors.add(0, interceptor)
    }

    private fun log(priority: Int, tag: String, msg: String, args: Array<out Any?>, throwable: Throwable?) {
        var logMessage = format(msg, *args)
        if (throwable != null) {
            logMessage += "\n"
            logMessage += getStackTraceString(throwable)
        }
        interceptorChain.proceed(priority, tag, logMessage)
    }

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun format(pattern: String, vararg args: Any?): String {
        // With no arguments the message is kept as it is, so a literal % needs no escaping; with
        // arguments it goes through String.format.
        return if (args.isEmpty()) pattern else String.format(pattern, *args)
    }
}
