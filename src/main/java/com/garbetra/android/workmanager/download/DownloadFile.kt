package com.garbetra.android.workmanager.download

/**
 * 需要下载的文件
 * @param id        文件标识
 * @param name      文件名称, 也用作保存的文件名和下载任务名
 * @param mimeType  文件类型
 * @param url       下载链接
 */
data class DownloadFile(
    val id: String,
    val name: String,
    val mimeType: FileMimeType,
    val url: String
)
