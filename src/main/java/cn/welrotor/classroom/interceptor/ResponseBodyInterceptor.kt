/*
 * Base for OkHttp interceptors that read response bodies; subclasses implement only the
 * three-argument intercept.
 */
package cn.welrotor.classroom.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands each response to [intercept] together with the request URL and the body text. The body is
 * read from a copy, so the response given on is still unread.
 */
abstract class ResponseBodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        val response = chain.proceed(request)
        // Long.MAX_VALUE puts no cap on the copy, so the whole body is held in memory.
        val body = response.peekBody(Long.MAX_VALUE).string()
        return intercept(response, url, body)
    }

    /**
     * Whatever this returns is what passes up the chain: either the same response or a
     * replacement.
     */
    abstract fun intercept(response: Response, url: String, body: String): Response
}
