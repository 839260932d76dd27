/*
 * Offers an app upgrade when the configured versionCode is newer than the installed one, downloads
 * the APK on a background thread and hands the file to the system installer. A Builder gathers the
 * settings, and download() either shows the dialog or reports dismissal at once. A click on the
 * update button starts a thread that streams the file into cacheDir. The thread posts progress,
 * completion or failure back through mainHandler, so the downloading flag, downloadedApk and the
 * dialog views change only on the main thread. btnUpdate and npBar are assigned when the dialog is
 * built and must exist before any click or callback.
 */
package com.garbetra.update.manager

import android.app.Activity
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import com.garbetra.update.R
import com.garbetra.update.listener.OnDialogListener
import com.garbetra.update.view.NumberProgressBar
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * 应用升级: 新版本的 versionCode 大于已安装的 versionCode 时显示升级对话框,
 * 点击升级后在子线程下载 APK (对话框与通知栏显示进度), 下载完成后交给系统安装器
 *
 * DownloadManager.Builder(activity).apkUrl(..).apkVersionCode(..)...build().download()
 */
class DownloadManager private constructor(builder: Builder) {

    companion object {
        private const val TAG = "DownloadManager"

        /**
         * FileProvider 的 authority 为 包名 + 此后缀, 路径见 res/xml/app_update_file.xml
         */
        private const val AUTHORITY_SUFFIX = ".fileProvider"

        /**
         * APK 保存在 cacheDir 下的此目录
         */
        private const val APK_DIR = "update"

        /**
         * MIME type that makes ACTION_VIEW resolve to the package installer.
         */
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        private const val CHANNEL_ID = "app_update_channel"
        private const val CHANNEL_NAME = "应用更新"
        /**
         * Progress, failure and cancel all use this one id, so each notification replaces the one
         * before.
         */
        private const val NOTIFICATION_ID = 1001
        /**
         * Milliseconds, applied to both the connect and the read timeout (15 s each).
         */
        private const val TIMEOUT = 15_000
    }

    /**
     * The Dialog needs the Activity. Everything else uses applicationContext, which is why
     * installApk has to add FLAG_ACTIVITY_NEW_TASK.
     */
    private val activity: Activity = builder.activity
    private val context: Context = builder.activity.applicationContext
    private val apkUrl: String = builder.apkUrl
    private val smallIcon: Int = builder.smallIcon
    private val apkName: String = builder.apkName
    private val apkVersionName: String = builder.apkVersionName
    private val apkVersionCode: Int = builder.apkVersionCode
    private val apkDescription: String = builder.apkDescription
    private val apkSize: String = builder.apkSize
    private val forcedUpgrade: Boolean = builder.forcedUpgrade
    private val onDialogListener: OnDialogListener? = builder.onDialogListener

    /**
     * The download thread posts every UI change through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from the first click until the thread posts success or failure; it stops repeated
     * clicks from starting a second thread.
     */
    private var downloading = false
    /**
     * Set after a successful download; later clicks reopen the installer instead of downloading
     * again.
     */
    private var downloadedApk: File? = null

    /**
     * Assigned in showUpgradeDialog; onUpdateClick and the posted callbacks assume it is already
     * set.
     */
    private lateinit var btnUpdate: Button
    private lateinit var npBar: NumberProgressBar

    /**
     * 检查版本: 有新版本显示升级对话框, 否则立即回调 onUpgradeDialogDismissed
     */
    fun download() {
        // The installed code is a Long, so the Int apkVersionCode is widened before the
        // comparison.
        val installed = installedVersionCode()
        Log.d(TAG, "installed versionCode:$installed, new versionCode:$apkVersionCode")
        // For example, offering 12 over an installed 11 shows the dialog; offering 11 goes
        // straight to onUpgradeDialogDismissed.
        if (apkVersionCode > installed) {
            showUpgradeDialog()
        } else {
            onDialogListener?.onUpgradeDialogDismissed()
        }
    }

    private fun installedVersionCode(): Long {
        // PackageInfoCompat gives the full long versionCode where the platform has one and the
        // plain int versionCode on older releases.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(packageInfo)
    }

    private fun showUpgradeDialog() {
        // A fresh dialog is built on each call, and btnUpdate and npBar are rebound to its views.
        val dialog = Dialog(activity, R.style.UpdateDialog)
        dialog.setContentView(R.layout.dialog_update)
        // With forcedUpgrade the back key cannot dismiss the dialog, and outside touches never
        // can.
        dialog.setCancelable(!forcedUpgrade)
        dialog.setCanceledOnTouchOutside(false)

        dialog.findViewById<TextView>(R.id.tv_title).text =
            context.getString(R.string.dialog_new, apkVersionName)
        dialog.findViewById<TextView>(R.id.tv_size).text =
            context.getString(R.string.dialog_new_size, apkSize)
        dialog.findViewById<TextView>(R.id.tv_description).text = apkDescription
        npBar = dialog.findViewById(R.id.np_bar)
        btnUpdate = dialog.findViewById(R.id.btn_update)
        btnUpdate.setOnClickListener { onUpdateClick() }

        // 强制升级不能关闭对话框
        val ibClose = dialog.findViewById<View>(R.id.ib_close)
        ibClose.visibility = if (forcedUpgrade) View.GONE else View.VISIBLE
        ibClose.setOnClickListener { dialog.dismiss() }

        // Fires for the close button and for the back key alike, so the listener hears once per
        // dismissal.
        dialog.setOnDismissListener { onDialogListener?.onUpgradeDialogDismissed() }
        dialog.show()
        // Reported only after show(), so the listener sees the dialog already on screen.
        onDialogListener?.onUpgradeDialogShowed()
    }

    private fun onUpdateClick() {
        // 已下载完成: 再次打开安装器
        downloadedApk?.let {
            installApk(it)
            return
        }
        if (downloading) {
            return
        }
        // The flag and the disabled button are set before the thread starts, so a quick second
        // click is ignored.
        downloading = true
        btnUpdate.isEnabled = false
        btnUpdate.setText(R.string.start_downloading)
        npBar.progress = 0
        npBar.visibility = View.VISIBLE
        // From Android O notifications need a channel; creating one with an existing id again does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)
                ?.createNotificationChannel(channel)
        }
        // Shows the ongoing notification with the start text before any bytes arrive.
        notifyProgress(0)

        // The path is always cacheDir/update/apkName, so a retry overwrites the earlier file.
        val apkFile = File(File(context.cacheDir, APK_DIR), apkName)
        thread(name = "apk-download") {
            try {
                downloadApk(apkFile)
                mainHandler.post { onDownloadCompleted(apkFile) }
            } catch (e: Exception) {
                Log.e(TAG, "download $apkUrl failed", e)
                // The partial file is removed so a half-written APK never reaches installApk.
                apkFile.delete()
                mainHandler.post { onDownloadFailed() }
            }
        }
    }

    /**
     * 子线程执行: 下载 apkUrl 到 apkFile, 进度百分比变化时回到主线程更新
     */
    private fun downloadApk(apkFile: File) {
        // Creates the update directory on the first download.
        apkFile.parentFile?.mkdirs()
        val connection = URL(apkUrl).openConnection()
        connection.connectTimeout = TIMEOUT
        connection.readTimeout = TIMEOUT
        try {
            // contentLength is -1 when the server sends no length; that disables progress updates
            // below.
            val total = connection.contentLength.toLong()
            connection.getInputStream().use { input ->
                FileOutputStream(apkFile).use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var copied = 0L
                    var lastPercent = 0
                    var bytes = input.read(buffer)
                    while (bytes >= 0) {
                        output.write(buffer, 0, bytes)
                        copied += bytes
                        // 长度未知时不更新进度, 完成时直接到 100%
                        if (total > 0) {
                            // Example: total 2_000_000 and copied 1_000_000 give (1_000_000 * 100
                            // / 2_000_000) = 50. The multiplication is done in Long, so large
                            // files do not overflow.
                            val percent = (copied * 100 / total).toInt()
                            // A post happens only when the whole percent changes, which limits the
                            // main thread to about 100 updates per download.
                            if (percent != lastPercent) {
                                lastPercent = percent
                                mainHandler.post { onProgress(percent) }
                            }
                        }
                        bytes = input.read(buffer)
                    }
                }
            }
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }

    /**
     * Runs on the main thread and keeps the dialog bar and the notification in step.
     */
    private fun onProgress(percent: Int) {
        npBar.progress = percent
        notifyProgress(percent)
    }

    private fun onDownloadCompleted(apkFile: File) {
        downloading = false
        downloadedApk = apkFile
        // Forced to 100 because with an unknown length no progress was ever posted.
        npBar.progress = 100
        btnUpdate.isEnabled = true
        btnUpdate.setText(R.string.download_completed)
        // Removes the ongoing progress notification before the installer opens.
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        // Called directly, so the installer opens as soon as the download completes.
        installApk(apkFile)
    }

    private fun onDownloadFailed() {
        downloading = false
        btnUpdate.isEnabled = true
        // The button is re-enabled; the next click starts again from byte zero, because the failed
        // file was deleted.
        btnUpdate.setText(R.string.continue_downloading)
        Toast.makeText(context, R.string.download_error, Toast.LENGTH_SHORT).show()
        // This notification replaces the ongoing progress one; it is not ongoing and is removed on
        // tap.
        postNotification(
            notificationBuilder()
                .setContentText(context.getString(R.string.download_error))
                .setAutoCancel(true)
        )
    }

    /**
     * 通过 FileProvider 把 APK 交给系统安装器(Android 7.0 以下直接用文件 Uri)
     */
    private fun installApk(apkFile: File) {
        // From Android N the file is shared as a content Uri from the FileProvider rather than a
        // file Uri.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + AUTHORITY_SUFFIX, apkFile)
        } else {
            Uri.fromFile(apkFile)
        }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, APK_MIME_TYPE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun notifyProgress(percent: Int) {
        postNotification(
            notificationBuilder()
                .setContentText(
                    context.getString(if (percent == 0) R.string.start_download else R.string.start_downloading)
                )
                .setProgress(100, percent, false)
                .setOngoing(true)
        )
    }

    private fun notificationBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(smallIcon)
            .setContentTitle(apkName)
            .setOnlyAlertOnce(true)
    }

    private fun postNotification(builder: NotificationCompat.Builder) {
        // Posting under NOTIFICATION_ID replaces any earlier notification from this class.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Its fields are internal so that the private constructor can copy them.
     */
    class Builder(internal val activity: Activity) {
        internal var apkUrl: String = ""
        @DrawableRes
        internal var smallIcon: Int = activity.applicationInfo.icon
        /**
         * Default file name under cacheDir/update.
         */
        internal var apkName: String = "update.apk"
        internal var apkVersionName: String = ""
        // 未设置时不会比已安装的版本新
        internal var apkVersionCode: Int = Int.MIN_VALUE
        internal var apkDescription: String = ""
        internal var apkSize: String = ""
        internal var forcedUpgrade: Boolean = false
        internal var onDialogListener: OnDialogListener? = null

        /** APK 下载地址 */
        fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }

        /** 下载通知栏的小图标 */
        fun smallIcon(@DrawableRes smallIcon: Int) = apply { this.smallIcon = smallIcon }

        /** APK 保存的文件名 */
        fun apkName(apkName: String) = apply { this.apkName = apkName }

        fun apkVersionName(apkVersionName: String) = apply { this.apkVersionName = apkVersionName }

        /** 新版本的 versionCode, 大于已安装的才提示升级 */
        fun apkVersionCode(apkVersionCode: Int) = apply { this.apkVersionCode = apkVersionCode }

        /** 更新说明 */
        fun apkDescription(apkDescription: String) = apply { this.apkDescription = apkDescription }

        /** 新版本大小, 如 "12.5M" */
        fun apkSize(apkSize: String) = apply { this.apkSize = apkSize }

        /** 强制升级: 不显示关闭按钮, 对话框不可取消 */
        fun forcedUpgrade(forcedUpgrade: Boolean) = apply { this.forcedUpgrade = forcedUpgrade }

        fun onDialogListener(onDialogListener: OnDialogListener) = apply { this.onDialogListener = onDialogListener }

        fun build(): DownloadManager = DownloadManager(this)
    }
}
