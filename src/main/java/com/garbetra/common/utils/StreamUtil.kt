package com.garbetra.common.utils

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.FileUtils
import android.webkit.MimeTypeMap
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.io.copyTo
import kotlin.io.use
import kotlin.random.Random

/**
 * Simple progress copy to method.
 *
 * @param out [OutputStream] Target output.
 * @param bufferSize Optional buffer size.
 * @param progress [Function] Progress returning method, with [Long] being the total bytes copied so far.
 * @return Long The total bytes copied.
 */
fun InputStream.progressCopyTo(
    out: OutputStream,
    bufferSize: Int = DEFAULT_BUFFER_SIZE,
    progress: (Long) -> Unit
): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
        // Runs after the next read, once per written chunk. The last call reports the final total,
        // and an empty stream never calls it.
        progress(bytesCopied)
    }
    return bytesCopied
}

/**
 * Fetch a given file's [AssetFileDescriptor].
 *
 * @param fileName Name of the asset file.
 * @return [AssetFileDescriptor] The matching file asset reference.
 */
fun Context.fetchAssetFileDescriptor(fileName: String): AssetFileDescriptor {
    // The caller must close the returned descriptor.
    return assets.openFd(fileName)
}

fun <R> readAssets(context: Context, path: String, block: (BufferedReader) -> R): R {
    // The stream is closed once block returns, so block must not keep the reader.
    return context.assets.open(path).bufferedReader().use(block)
}

fun getFileFromAssets(context: Context, fileName: String): File {
    val file = File(context.cacheDir, fileName)
    // An existing cached file is reused as is, so the asset is copied at most once while that file
    // remains.
    if (!file.exists()) context.assets.open(fileName).use { inputStream ->
        // A copy that fails partway is removed, so that a later call copies again.
        runCatching { FileOutputStream(file).use { cache -> inputStream.copyTo(cache) } }.onFailure { file.delete() }.getOrThrow()
    }
    return file
}

/**
 * 兼容Android Q的uri转换
 */
fun uriToFileQ(
    context: Context,
    uri: Uri
): File? = when (uri.scheme) {
    // Throws if a file uri has no path.
    ContentResolver.SCHEME_FILE -> File(requireNotNull(uri.path))
    ContentResolver.SCHEME_CONTENT -> {
        // Copy the content into the cache dir under a generated name
        val contentResolver = context.contentResolver
        // The millisecond time is followed by a random 0..9998, so 1234 and 56 give "123456.png"
        // for image/png, and "123456" for a type with no known extension.
        val displayName = "${System.currentTimeMillis()}${Random.nextInt(0, 9999)}${
            MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(contentResolver.getType(uri))?.let { ".$it" }.orEmpty()
        }"
        // Any other scheme, or a provider that returns no stream, yields null.
        val ios = contentResolver.openInputStream(uri)
        if (ios != null) {
            File("${context.cacheDir.absolutePath}/$displayName")
                .apply {
                    ios.use {
                        FileOutputStream(this).use { fos ->
                            FileUtils.copy(ios, fos)
                        }
                    }
                }
        } else null
    }
    else -> null
}
