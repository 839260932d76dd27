/*
 * Downloads one file described by WorkManager input data and reports where it was saved as a
 * content or file Uri. doWork checks the three input keys, posts an indeterminate ongoing
 * notification (creating its channel first on Android 8+), then calls getSavedFileUri, cancels the
 * notification and returns success carrying KEY_FILE_URI, or failure. getSavedFileUri reuses a
 * file already saved under the same name before downloading. On Android 10+ it goes through the
 * MediaStore Downloads collection; below that it writes a plain file in the app's external
 * download directory. FileParams keys are shared with the code that enqueues this worker.
 */
package com.garbetra.android.workmanager.download

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.garbetra.android.workmanager.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

/**
 * 文件下载任务
 * @param context 应用的全局Context
 * @param workerParameters 用于从WorkerManager获取Worker输入数据
 */
class FileDownloadWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * 1. 获取文件下载URL
     * 2. 下载文件类型
     * 3. 下载文件名称
     */
    override suspend fun doWork(): Result {

        // 1. 获取下载链接
        val fileUrl = inputData.getString(FileParams.KEY_FILE_URL) ?: ""
        val fileName = inputData.getString(FileParams.KEY_FILE_NAME) ?: ""
        val mimeType = inputData.getString(FileParams.KEY_MIME_TYPE) ?: ""
        Log.d("TAG", "doWork: $fileUrl | $fileName | $mimeType")
        // Any absent or empty key fails the work before a notification is posted or storage is
        // touched. mimeType must also be the name of a FileMimeType constant, such as "PDF",
        // because FileMimeType.valueOf further down throws IllegalArgumentException for any other
        // value.
        if (fileName.isEmpty() || mimeType.isEmpty() || fileUrl.isEmpty()) {
            return Result.failure()
        }

        // 2. 根据下载链接来下载文件, 生成通知, 显示文件下载进度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs an existing channel, so the channel is created
            // before notify; creating it again with the same ID does not add a second channel.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(
                NotificationConstants.CHANNEL_ID,
                NotificationConstants.CHANNEL_NAME,
                importance
            )

            notificationChannel.description = NotificationConstants.CHANNEL_DESCRIPTION
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        // setProgress(0, 0, true) shows an indeterminate bar; no byte progress is reported while
        // the copy runs.
        val notification =
            NotificationCompat.Builder(
                context,
                NotificationConstants.CHANNEL_ID
            ).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Downloading your file...")
                .setOngoing(true)
                .setProgress(0, 0, true)

        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            notify(NotificationConstants.NOTIFICATION_ID, notification.build())
        }


        // 3. 下载完成后, 将文件路径（处理过）, 返回即可, 顺带 取消通知
        val fileUri = getSavedFileUri(fileName, FileMimeType.valueOf(mimeType), fileUrl, context)
        // The notification is removed here only when getSavedFileUri returns; if it throws, the
        // work ends as failed and the observer in startDownloadingFile cancels the notification
        // instead.
        NotificationManagerCompat.from(context).cancel(NotificationConstants.NOTIFICATION_ID)
        // A null Uri becomes failure; otherwise the Uri string is handed out under KEY_FILE_URI.
        return when {
            fileUri != null -> {
                val data = Data.Builder()
                data.putString(FileParams.KEY_FILE_URI, fileUri.toString())
                Result.success(data.build())
            }
            else -> {
                Result.failure()
            }
        }
    }

    /**
     * 获取Android中保存文件的Uri: 先查看是否存在, 不存在再下载, 并且返回Uri
     */
    @SuppressLint("Range")
    private fun getSavedFileUri(
        fileName: String,
        fileType: FileMimeType,
        fileUrl: String,
        context: Context,
    ): Uri? = run {

        // 1. 根据扩展类型, 获取MIME类型
        val mimeType = when (fileType) {
            // The when is exhaustive over the enum, so a new FileMimeType constant needs its MIME
            // string added here.
            FileMimeType.PDF -> "application/pdf"
            FileMimeType.PNG -> "image/png"
            FileMimeType.MP4 -> "video/mp4"
        }
        if (mimeType.isEmpty()) {
            return null
        }

        // 2. Android >= 10, 查询该文件是否存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // 2. 存放文件的 文件名、mime类型、路径
            val values = ContentValues()
            // These values describe the row that is inserted only when no matching row is found;
            // the query below does not use them.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            values.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + "OcegDownloads"
            )
            // Hidden from other apps until the download is complete.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)

            // 3. 查询Bundle, 下载文件名称..
            val bundle = Bundle()
            // Filters on name and type; RELATIVE_PATH is stored with a trailing "/", so it is left out.
            bundle.putString(
                ContentResolver.QUERY_ARG_SQL_SELECTION,
                "${MediaStore.MediaColumns.DISPLAY_NAME} = ? AND ${MediaStore.MediaColumns.MIME_TYPE} = ?"
            )
            // The two arguments bind fileName and mimeType to the ? placeholders, so quotes in a
            // file name need no escaping.
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, arrayOf(fileName, mimeType))

            val resolver = context.contentResolver

            // 4. 查询是否存在, 不存在再插入一条
            resolver.query(EXTERNAL_CONTENT_URI, null, bundle, null)?.use { cursor ->
                if (!cursor.moveToLast()) return@use // no saved download yet: insert and download below
                // Of several matching rows, only the last in the cursor's order is reused.
                val name = cursor.getString(cursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME))
                Log.e(">>>>>>>>>", "最后一个下载文档:$name=${this@FileDownloadWorker.id}")
                if (name == fileName) {
                    // The returned Uri is the collection Uri followed by the row ID, for example
                    // ending in /42 for ID 42.
                    val id = cursor.getInt(cursor.getColumnIndex("_ID"))
                    Log.e(">>>>>>>>>", "已存在$name=${id}")
                    return "${EXTERNAL_CONTENT_URI}/$id".toUri()
                }
            }

            // 5. 插入依旧不存在的文件
            val collectionUri = resolver.insert(EXTERNAL_CONTENT_URI, values)
            Log.e(">>>>>>>>>", "不存在$fileName=${this.id}，开始下载")
            // If insert returns null nothing is downloaded and control falls through to the final
            // return null.
            collectionUri?.let { media ->

                // 6. 下载文件完成
                try {
                    // The download streams straight into the new row, which stays pending while
                    // the copy runs.
                    URL(fileUrl).openStream().use { input ->
                        resolver.openOutputStream(media)!!.use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: IOException) {
                    // A failed download leaves no entry that a later request would take for the file.
                    resolver.delete(media, null, null)
                    // Rethrowing after the delete ends the work as failed instead of returning a
                    // Uri for a partial file.
                    throw e
                }
                // Clearing IS_PENDING only after a complete copy is what makes the saved file
                // visible to other apps.
                resolver.update(media, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                return collectionUri
            }
        }
        // 7. Android < 10, 保存到应用的外部下载目录:
        else {
            // downloadsDir is the target file itself: fileName inside the app-specific external
            // Downloads directory, which needs no MediaStore row.
            val downloadsDir =
                File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName)
            // A file with the same name is reused without checking its type, unlike the Android
            // 10+ query.
            if (downloadsDir.exists()) {
                Log.e(">>>>>>>>>", "已存在${downloadsDir.path}")
                return downloadsDir.toUri()
            } else {
                try {
                    URL(fileUrl).openStream().use { urlStream ->
                        FileOutputStream(downloadsDir).use { saveStream ->
                            urlStream.copyTo(saveStream)
                        }
                    }
                } catch (e: IOException) {
                    // A part of the file would be taken for the whole file on the next request.
                    downloadsDir.delete()
                    throw e
                }
                return downloadsDir.toUri()
            }
        }
        // Reached only on Android 10+ when resolver.insert returns null.
        return null
    }

    /**
     * Keys shared with startDownloadingFile, which writes the three inputs and reads KEY_FILE_URI
     * from the output.
     */
    object FileParams {
        const val KEY_FILE_URI = "key_file_uri"
        const val KEY_FILE_URL = "key_file_url"
        const val KEY_FILE_NAME = "key_file_name"
        const val KEY_MIME_TYPE = "key_mime_type"
    }

    /**
     * Every download posts under the same NOTIFICATION_ID, so a second running download replaces
     * the first one's notification, and a cancel from either removes it.
     */
    object NotificationConstants {
        const val CHANNEL_ID = "oceg_download_file_worker_channel_1986"
        const val CHANNEL_NAME = "oceg_download_file_worker_channel"
        const val NOTIFICATION_ID = 1
        const val CHANNEL_DESCRIPTION = "oceg_download_file_worker_description"
    }
}
