/*
 * Tests Logger's interceptor chain and its file writer. The companion init adds one interceptor to
 * Logger's process-wide chain once per class load. That interceptor forwards this test's lines to
 * a swappable sink and lets all other lines pass. record() installs a sink that keeps each line
 * and whether logcat already had it, which shows the order of the interceptors. The file test
 * installs the FileWriterInterceptor as the sink and reads the day file it writes on its own
 * thread. detach() clears the sink after each test.
 */
package com.garbetra.android.logger

import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import com.garbetra.android.logger.intercepte.FileWriterInterceptor
import com.garbetra.android.logger.intercepte.ILogInterceptor
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * inLogcat is taken when the line reaches this interceptor, before it proceeds.
     */
    private class Line(val priority: Int, val tag: String, val msg: String, val inLogcat: Boolean)

    private val lines = mutableListOf<Line>()

    @After
    fun detach() {
        sink = null
    }

    /** Records what reaches the end of the chain, and whether logcat already had it then. */
    private fun record() {
        sink = object : ILogInterceptor {
            override fun log(priority: Int, tag: String, msg: String, chain: InterceptorChain) {
                // A logcat entry matches on tag, priority and the exact message text.
                val inLogcat = ShadowLog.getLogsForTag(tag).any { it.type == priority && it.msg == msg }
                lines += Line(priority, tag, msg, inLogcat)
                // Proceeds so any interceptor after this one still runs.
                chain.proceed(priority, tag, msg)
            }

            override fun enableLog() = true
        }
    }

    @Test
    fun formatsAndPassesTheChainInOrder() {
        record()
        // "%d" with 5 is already formatted when any interceptor sees it.
        Logger.d(TAG, "id=%d", 5)
        val line = lines.single()
        // PrettyStackTraceInterceptor first (caller position), LogcatInterceptor next, the added one last
        assertTrue(line.msg, line.msg.matches(Regex("""\(LoggerTest\.kt:\d+\)#formatsAndPassesTheChainInOrder: id=5""")))
        assertTrue(line.inLogcat)
        assertEquals(Log.DEBUG, line.priority)
    }

    @Test
    fun levelsPatternsAndThrowable() {
        record()
        Logger.v(TAG, "v")
        Logger.i(TAG, "i")
        Logger.w(TAG, "w")
        // A lone '%' with no arguments is kept as written.
        Logger.wtf(TAG, "100%")
        // The throwable sits between pattern and arguments; the message becomes "boom now", then
        // the stack trace, whose frames include this method.
        Logger.e(TAG, "boom %s", IllegalStateException("bad"), "now")
        assertEquals(listOf(Log.VERBOSE, Log.INFO, Log.WARN, Log.ASSERT, Log.ERROR), lines.map { it.priority })
        assertTrue(lines[3].msg.endsWith(": 100%"))
        val error = lines[4].msg.substringAfter(": ")
        assertTrue(error, error.startsWith("boom now\njava.lang.IllegalStateException: bad\n\tat "))
        assertTrue(error.contains("levelsPatternsAndThrowable"))
        // WARN itself does not count as over the warn priority; ERROR does.
        assertFalse(Logger.isOverWarnPriority(Log.WARN))
        assertTrue(Logger.isOverWarnPriority(Log.ERROR))
    }

    @Test
    fun fileWriterAppendsToTheDayFile() {
        // An empty path is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { FileWriterInterceptor.getInstance(path = "") }
        val dir = RuntimeEnvironment.getApplication().filesDir
        val writer = FileWriterInterceptor.getInstance(path = dir.path)
        // Later calls return the first instance, whatever arguments they pass.
        assertSame(writer, FileWriterInterceptor.getInstance(true, File(dir, "other").path))
        sink = writer
        Logger.i(TAG, "one")
        Logger.i(TAG, "two")
        // Today's day file, named yyyy-MM-dd.log in the given folder.
        val file = File(dir, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()) + ".log")
        // written on the interceptor's own thread
        var text = ""
        // Polls up to 250 × 20 ms = 5 s until the text has more than two lines.
        for (i in 0 until 250) {
            text = if (file.exists()) file.readText() else ""
            if (text.lines().size > 2) break
            Thread.sleep(20)
        }
        val written = text.lines()
        // Two newline-ended lines split into three parts, the last one empty.
        assertEquals(3, written.size)
        assertTrue(written[0], written[0].matches(Regex("""\[$TAG] \(LoggerTest\.kt:\d+\)#fileWriterAppendsToTheDayFile: one""")))
        assertTrue(written[1].endsWith(": two"))
        assertEquals("", written[2])

        // a day file that can't be opened (here a folder) loses the line, not the process
        file.delete()
        file.mkdir()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions the writer thread would throw instead of letting them end the
        // process.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        Logger.i(TAG, "lost")
        // The writer's HandlerThread, found by its thread name.
        val thread = Thread.getAllStackTraces().keys.first { it.name == "log-to-file-thread" } as HandlerThread
        val ran = CountDownLatch(1)
        // The looper runs messages in order, so this one runs only after the "lost" line was
        // handled; the latch shows it ran within 5 s.
        Handler(thread.looper).post { ran.countDown() }
        assertTrue(ran.await(5, TimeUnit.SECONDS))
        // Restored before asserting, so a failure cannot leave the collecting handler installed.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    companion object {
        private const val TAG = "LoggerTest"
        /**
         * Static because the interceptor added once in init reads whatever sink the current test
         * set.
         */
        private var sink: ILogInterceptor? = null

        init {
            Logger.addInterceptor(object : ILogInterceptor {
                override fun log(priority: Int, tag: String, msg: String, chain: InterceptorChain) {
                    // only this test's lines: the app may log from other threads meanwhile
                    sink?.takeIf { tag == TAG }?.log(priority, tag, msg, chain) ?: chain.proceed(priority, tag, msg)
                }

                override fun enableLog() = true
            })
        }
    }
}
