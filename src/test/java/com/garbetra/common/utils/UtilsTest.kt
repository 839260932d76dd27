/*
 * Tests the common utility functions against the Robolectric application context: stream copying
 * with progress, asset reading and caching, and turning URIs into files. It also covers string
 * formatting, the tips notification, ripple backgrounds, SDK-level checks and an image binding
 * adapter. Tests that change Build.VERSION.SDK_INT restore it in a finally block, so later tests
 * see the runner's level.
 */
package com.garbetra.common.utils

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.garbetra.common.R
import com.garbetra.common.binding.bindImageRes
import com.garbetra.common.extension.dp
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun progressCopyToReportsRunningTotals() {
        val bytes = ByteArray(10) { it.toByte() }
        val out = ByteArrayOutputStream()
        val totals = mutableListOf<Long>()
        // With a 4-byte buffer over 10 bytes, the callback gets running totals of 4, 8 and then
        // 10, and the call returns 10.
        assertEquals(10L, ByteArrayInputStream(bytes).progressCopyTo(out, 4) { totals += it })
        assertEquals(listOf(4L, 8L, 10L), totals)
        assertArrayEquals(bytes, out.toByteArray())
        // Empty input returns 0 and makes no callback, so totals keeps its three entries.
        assertEquals(0L, ByteArrayInputStream(ByteArray(0)).progressCopyTo(out) { totals += it })
        assertEquals(3, totals.size)
    }

    @Test
    fun assetsAreReadAndCopiedOnce() {
        val name = "WebViewJavascriptBridge.js"
        var kept: BufferedReader? = null
        // The block receives the reader and its result is returned. Keeping the reader shows what
        // happens to it afterwards.
        val first = readAssets(context, name) { kept = it; it.readLine() }
        // The relative path resolves against the module directory, which is where Gradle runs unit
        // tests from.
        assertEquals(File("src/main/assets/$name").readLines().first(), first)
        // The reader is closed once the block returns, so a later read throws.
        assertThrows(IOException::class.java) { kept!!.readLine() }

        val copy = getFileFromAssets(context, name)
        // The asset is copied into cacheDir under its own name.
        assertEquals(File(context.cacheDir, name), copy)
        assertEquals(first, copy.readLines().first())
        copy.writeText("kept")
        // An existing copy is returned as it is and is not overwritten from the asset.
        assertEquals("kept", getFileFromAssets(context, name).readText())
        // a missing asset leaves no empty file that a later call would take for the copy
        assertThrows(IOException::class.java) { getFileFromAssets(context, "missing.apk") }
        assertFalse(File(context.cacheDir, "missing.apk").exists())
    }

    @Test
    fun uriToFileQByScheme() {
        val file = File(context.cacheDir, "update/page.png").apply { parentFile!!.mkdirs(); writeText("png") }
        assertEquals(file, uriToFileQ(context, Uri.fromFile(file)))

        // Maps png to image/png so the copied file gets a .png extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png")
        val content = FileProvider.getUriForFile(context, "cn.welrotor.classroom.fileProvider", file)
        // the provider's bytes stand in directly: closing a ParcelFileDescriptor needs --add-opens java.base/java.io
        shadowOf(context.contentResolver).registerInputStream(content, file.inputStream())
        val copy = uriToFileQ(context, content)!!
        // A content URI is copied into cacheDir under a digits-only name plus the mapped
        // extension, for example 123.png.
        assertEquals(context.cacheDir, copy.parentFile)
        assertTrue(copy.name, copy.name.matches(Regex("""\d+\.png""")))
        assertEquals("png", copy.readText())

        // An https URI is neither file nor content, so the result is null.
        assertNull(uriToFileQ(context, Uri.parse("https://example.com/a.png")))
    }

    @Test
    fun formatOnlyWithArgs() {
        // With no arguments the text comes back unchanged, so a lone % is not read as a specifier.
        // With arguments, %d is filled in.
        assertEquals("100%", "100%".format())
        assertEquals("id=5", "id=%d".format(5))
    }

    @Test
    fun tipsNotificationReplacesTheLastTip() {
        makeTipsNotification(name = "Tips", contentText = "first", context = context)
        // Both calls post under the same NOTIFICATION_ID, so the second replaces the first and
        // only one notification is left.
        makeTipsNotification(name = "Tips", contentTitle = "Title", contentText = "second", context = context)
        val system = context.getSystemService(NotificationManager::class.java)
        val manager = shadowOf(system)
        val tip = manager.allNotifications.single()
        assertSame(tip, manager.getNotification(TipsNotificationConstants.NOTIFICATION_ID))
        assertEquals(TipsNotificationConstants.CHANNEL_ID, tip.channelId)
        assertEquals("second", shadowOf(tip).contentText)
        assertEquals("Title", shadowOf(tip).contentTitle)
        assertEquals(R.drawable.ic_normal_notification, tip.smallIcon.resId)
        val channel = system.getNotificationChannel(TipsNotificationConstants.CHANNEL_ID)
        // The tips channel is created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.importance)
    }

    @Test
    fun rippleWrapsTheContainerOrNot() {
        val view = View(context)
        val container = GradientDrawable()
        // With ripple on, the container becomes layer 0 of a RippleDrawable. A mask is added with
        // the given shape and an 8 dp corner radius.
        RippleEffect.createRipple(view, true, Color.RED, 8f, GradientDrawable.OVAL, container)
        val ripple = view.background as RippleDrawable
        assertSame(container, ripple.getDrawable(0))
        val mask = ripple.findDrawableByLayerId(android.R.id.mask) as GradientDrawable
        // The radius argument is in dp and is converted with the display density.
        assertEquals(8f.dp, mask.cornerRadius, 0f)
        assertEquals(GradientDrawable.OVAL, mask.shape)

        RippleEffect.createRipple(view, false, Color.RED, 8f, GradientDrawable.OVAL, container)
        // With ripple off, the container itself is the background.
        assertSame(container, view.background)
    }

    @Test
    fun versionChecksAreAtLeast() {
        val codes = AndroidVersionCodes()
        // Holds at the runner's SDK level, which this assertion requires to be Android 12 or
        // above.
        assertTrue(codes.isAndroid12)
        val sdk = Build.VERSION.SDK_INT
        try {
            // At API 29, the checks for 10 and earlier hold but the one for 11 does not, so each
            // flag means "at least this level".
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", AndroidVersionCodes.ANDROID_10)
            assertTrue(codes.isAndroid10 && codes.isAndroid9 && codes.isAndroid42)
            assertFalse(codes.isAndroid11)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun srcBindingSetsTheDrawable() {
        val image = ImageView(context)
        image.bindImageRes(R.drawable.ic_normal_notification)
        // The drawable is loaded from the given resource id.
        assertEquals(R.drawable.ic_normal_notification, shadowOf(image.drawable).createdFromResId)
    }
}
