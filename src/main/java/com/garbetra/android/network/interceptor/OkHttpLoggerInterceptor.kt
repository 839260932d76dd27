/*
 * Wraps each call in an OkHttp chain. It logs before passing the request on and again after the
 * response returns. On an IOException it logs an error and rethrows the same exception, so callers
 * see the failure unchanged.
 */
package com.garbetra.android.network.interceptor

import com.garbetra.android.logger.Logger

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Logs each exchange through [Logger]: the request (method, URL, body), then the response (code,
 * method, URL, body). Both bodies are read from copies, so the request is sent and the response
 * handed on unread.
 */
class OkHttpLoggerInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        // A one-shot or duplex body can be written only once, so it is not copied for the log.
        val requestText = if (requestBody == null || requestBody.isOneShot() || requestBody.isDuplex()) {
            ""
        } else {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            // The copy is drained and decoded as UTF-8, whatever the body's content type.
            buffer.readUtf8()
        }
        Logger.d(TAG, "--> ${request.method} ${request.url}\n$requestText")

        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Logger.e(TAG, "<-- HTTP FAILED ${request.method} ${request.url}", e)
            throw e
        }
        // peekBody copies up to the given number of bytes without consuming the original.
        // Long.MAX_VALUE means the whole body is buffered in memory, however large it is.
        val responseText = response.peekBody(Long.MAX_VALUE).string()
        Logger.d(TAG, "<-- ${response.code} ${request.method} ${response.request.url}\n$responseText")
        return response
    }

    companion object {
        private const val TAG = "OkHttp"
    }
}
