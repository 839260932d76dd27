/*
 * Gives the absolute path of an asset file as returned by getFileFromAssets. If that throws
 * IOException, the error is logged and the path cacheDir/name is returned instead, so the method
 * itself never throws IOException.
 */
package cn.welrotor.classroom.utils

import android.content.Context
import com.garbetra.android.logger.Logger
import com.garbetra.common.utils.getFileFromAssets
import java.io.File
import java.io.IOException

object FileUtil {

    private const val TAG = "FileUtil"

    /**
     * 把 assets 中的文件复制到缓存目录(已复制过的直接复用), 返回缓存文件路径
     *
     * assets 中没有该文件时只记录日志, 返回的路径下没有文件, 调用方照常继续
     */
    fun getAssetsCacheFile(context: Context, name: String): String {
        return try {
            getFileFromAssets(context, name).absolutePath
        } catch (e: IOException) {
            Logger.e(TAG, "assets中没有文件:$name", e)
            File(context.cacheDir, name).absolutePath
        }
    }
}
