/*
 * Prefixes each log message with the file, line and method of the code that called the logger,
 * then passes it down the interceptor chain. It finds that caller by walking a new Throwable's
 * stack trace from the top and skipping every frame that belongs to the logging code.
 */
package com.garbetra.android.logger.intercepte

import com.garbetra.android.logger.InterceptorChain
import com.garbetra.android.logger.Logger

/**
 * Puts the caller's position in front of the message, e.g. "(MainActivity.kt:42)#onCreate: msg",
 * so the log line points at the code that called [Logger]. The caller is the first stack frame
 * outside the logger (Logger, InterceptorChain and the interceptors).
 */
class PrettyStackTraceInterceptor : ILogInterceptor {

    override fun log(priority: Int, tag: String, msg: String, chain: InterceptorChain) {
        // Frame 0 is this method itself, which the package check skips; the first frame left is
        // the caller.
        val caller = Throwable().stackTrace.firstOrNull { !isLoggerFrame(it.className) }
        val message = if (caller == null) {
            msg
        } else {
            "(${caller.fileName}:${caller.lineNumber})#${caller.methodName}: $msg"
        }
        chain.proceed(priority, tag, message)
    }

    override fun enableLog(): Boolean {
        return true
    }

    private fun isLoggerFrame(className: String): Boolean {
        // Nested, anonymous and companion classes of Logger are named "Logger$…", so the prefix
        // check skips their frames too.
        return className == LOGGER_CLASS
                || className.startsWith("$LOGGER_CLASS$")
                || className == CHAIN_CLASS
                || className.startsWith(INTERCEPTOR_PACKAGE)
    }

    companion object {
        private val LOGGER_CLASS: String = Logger::class.java.name
        private val CHAIN_CLASS: String = InterceptorChain::class.java.name
        private val INTERCEPTOR_PACKAGE: String =
            PrettyStackTraceInterceptor::class.java.name.substringBeforeLast('.') + "."
    }
}
