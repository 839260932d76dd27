/*
 * Enqueues a FileDownloadWorker for one DownloadFile and forwards its state changes to the given
 * callbacks. startDownloadingFile packs name, URL and MIME type name into input data and requires
 * network, enough storage and enough battery. It enqueues the request as unique work named after
 * the file, then observes that request's WorkInfo for as long as owner's lifecycle allows.
 */
@file:JvmName("FileDownloadWorkerKt")

package com.garbetra.android.workmanager.download

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

/**
 * 填充Data.KEY => ListenableWorker, 并且启动文件下载, 观察其进度
 * @param context   应用级的上下文Context
 * @param owner     文件下载结果监听, 用于生命周期感知
 * @param file      需要下载的文件
 * @param success   下载成功后回调操作
 * @param failed    下载失败后回调操作
 * @param running   Running状态, 用于显示进度
 */
fun startDownloadingFile(
    context: Context,
    owner: LifecycleOwner,
    file: DownloadFile,
    success: (outputFileUrl: String) -> Unit,
    failed: (WorkInfo.State, String) -> Unit = { _, _ -> },
    running: () -> Unit = {}
) {

    // 1. 下载文件参数传递
    val data = Data.Builder()
    data.putString(FileDownloadWorker.FileParams.KEY_FILE_NAME, file.name) // 文件名称
    data.putString(FileDownloadWorker.FileParams.KEY_FILE_URL, file.url) // 下载链接
    // The enum constant's name is sent because the worker rebuilds the constant with
    // FileMimeType.valueOf.
    data.putString(FileDownloadWorker.FileParams.KEY_MIME_TYPE, file.mimeType.name) // MIME类型


    // 2. 下载任务腹地约束: 有网, 存储空间不能少, 电池不能少
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresStorageNotLow(true)
        .setRequiresBatteryNotLow(true)
        .build()

    // 3. 创建OneTimeWorkRequest
    val fileDownloadWorker =
        OneTimeWorkRequest.Builder(FileDownloadWorker::class.java)
            .setConstraints(constraints)
            .setInputData(data.build())
            .build()

    // 4. 使用enqueueUniqueWork执行任务（同名文件的任务会被替换）
    val workName = "oneFileDownloadWork_${file.name}"
    // REPLACE cancels unfinished work under the same name, so requesting report.pdf twice cancels
    // the first request, whose observer then sees CANCELLED and calls failed.
    WorkManager.getInstance(context)
        .enqueueUniqueWork(
            workName,
            ExistingWorkPolicy.REPLACE,
            fileDownloadWorker
        )

    // 5. 获取到下载任务的状态更新
    WorkManager.getInstance(context).getWorkInfoByIdLiveData(fileDownloadWorker.id)
        .observe(owner) { workInfo ->
            workInfo?.let {

                // WorkInfo State: BLOCKED, ENQUEUED, RUNNING, SUCCEEDED, FAILED, CANCELLED
                when (it.state) {

                    // 成功 => 结果数据
                    WorkInfo.State.SUCCEEDED -> {
                        // A missing KEY_FILE_URI reaches success as an empty string.
                        val fileUrl = it.outputData.getString(FileDownloadWorker.FileParams.KEY_FILE_URI) ?: ""
                        success(fileUrl)
                    }

                    // 运行中 | 排队中..
                    WorkInfo.State.RUNNING -> running()
                    // ENQUEUED, which includes waiting for the constraints, is reported through
                    // running just like RUNNING.
                    WorkInfo.State.ENQUEUED -> running()

                    // 其余情况皆属：失败
                    else -> {
                        // BLOCKED, FAILED and CANCELLED all land here; the notification is
                        // cancelled because the worker clears it only when doWork returns
                        // normally.
                        NotificationManagerCompat.from(context)
                            .cancel(FileDownloadWorker.NotificationConstants.NOTIFICATION_ID)
                        failed(workInfo.state, "Something went wrong")
                    }
                }
            }
        }
}
