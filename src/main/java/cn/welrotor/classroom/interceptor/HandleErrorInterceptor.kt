/*
 * Checks each response body as JSON. When its code field is 1, the body is replaced by a fixed
 * JSON message that keeps the original content type; all other responses pass through unchanged.
 * intercept receives the response, its URL and the body text from the ResponseBodyInterceptor
 * base.
 */
package cn.welrotor.classroom.interceptor

import android.content.Context
import android.util.Log

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * @description 处理统一结果返回
 */
class HandleErrorInterceptor @Inject constructor(@ApplicationContext val context: Context) :
    ResponseBodyInterceptor() {

    override fun intercept(response: Response, url: String, body: String): Response {
        Log.w("hao", "拦截器拦到的返回数据：${body}")
        var jsonObj: JSONObject? = null
        try {
            jsonObj = JSONObject(body)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (jsonObj != null) {
            // A missing or non-integer code reads as 0, so only an explicit code of 1 is
            // rewritten. A body that fails to parse leaves jsonObj null and skips this check.
            val code: Int = jsonObj.optInt("code", 0)
            if (code == 1) {
                Log.w("hao", "返回失败=============")
                try {
                    // A null body skips the let block, and the original response is returned at
                    // the end.
                    response.body?.let {
                        val errMessage =
                            "{\"code\":1,\"msg\":\"未登录\",\"data\":{}}"

                        val msgResponseBody: ResponseBody =
                            errMessage.toResponseBody(it.contentType())
                        return response.newBuilder()
                            .body(msgResponseBody)
                            .build()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return response
    }
}
