/*
 * Appends each record as a "[tag] msg" line to a per-day file under a given folder, then passes
 * the record on. Writes are posted as coroutines onto a dedicated HandlerThread's looper, through
 * a dispatcher built from its Handler. One instance is kept per process: getInstance creates it on
 * the first call, using double-checked locking.
 */
package com.garbetra.android.logger.intercepte

import android.os.Handler
import android.os.HandlerThread
import com.garbetra.android.logger.InterceptorChain
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.android.asCoroutineDispatcher

class FileWriterInterceptor private constructor(
    private val enableLog: Boolean = false,
    private val path: String
) : ILogInterceptor {
    private val handlerThread: HandlerThread = HandlerThread("log-to-file-thread")
    private val handler: Handler
    private val dispatcher: CoroutineDispatcher

    init {
        // An empty path fails here with IllegalArgumentException before the thread is started.
        require(path.isNotEmpty())
        handlerThread.start()
        handler = Handler(handlerThread.looper)
        dispatcher = handler.asCoroutineDispatcher("log-to-file-dispatcher")
    }

    override fun log(priority: Int, tag: String, msg: String, chain: InterceptorChain) {
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }
        // Writes run one at a time on the handler thread. The caller does not wait, so the chain
        // continues before the line reaches disk.
        // A write that fails (folder missing or not writable) loses its line, not the process.
        GlobalScope.launch(dispatcher + CoroutineExceptionHandler { _, _ -> }) {
            FileWriter(getFileName(), true).use { fileWriter ->
                fileWriter.append("[$tag] $msg")
                fileWriter.append("\n")
                fileWriter.flush()
            }
        }
        chain.proceed(priority, tag, msg)
    }

    override fun enableLog(): Boolean {
        return enableLog
    }

    private fun getFileName(): String {
        // The name is worked out again for each write, so records written after midnight go to the
        // next day's file.
        return path + File.separator + today() + ".log"
    }

    private fun today(): String {
        // The date comes from Calendar.getInstance(), so it follows the device's current time
        // zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().time)
    }

    companion object {
        @Volatile
        private var INSTANCE: FileWriterInterceptor? = null
        /**
         * Once an instance exists, later arguments are ignored and the first path and flag stay.
         */
        fun getInstance(enableLog: Boolean = false, path: String): FileWriterInterceptor =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: FileWriterInterceptor(enableLog, path).also { INSTANCE = it }
            }
    }
}
