/*
 * Receives calls from page script through the bridge web view; each method marked as a JavaScript
 * interface can be invoked by name from the page. The navigation events start a course activity
 * with FLAG_ACTIVITY_NEW_TASK, so the start works from a non-activity context, and pass a string
 * under one of the companion keys. The remaining events only log.
 */
package cn.welrotor.classroom

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import cn.welrotor.classroom.ui.CourseDetailActivity
import cn.welrotor.classroom.ui.CourseIndexActivity

import com.garbetra.android.jsbridge.BridgeJavascriptInterface
import com.garbetra.android.jsbridge.IBridgeWebView
import com.garbetra.android.jsbridge.OnHandlerCallback
import com.garbetra.android.logger.Logger
import com.tencent.bugly.Bugly

class ClassroomJavascriptInterface(
    webView: IBridgeWebView,
    private val context: Context,
    handlerCallbacks: MutableMap<String, OnHandlerCallback>
) : BridgeJavascriptInterface(webView, handlerCallbacks) {
    @JavascriptInterface
    fun backEvent(data: String, callbackId: String?) {
        Logger.d(">>>>>>>>>", "backEvent")
        // The page data is ignored here; the detail screen gets the fixed marker "backEvent" under
        // PARAM_BACK_EVENT_KEY instead.
        val intent = Intent(context, CourseDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(PARAM_BACK_EVENT_KEY, "backEvent")
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun reloadEvent(data: String, callbackId: String?) {
        Logger.d(">>>>>>>>>", "reloadEvent")
        val intent = Intent(context, CourseIndexActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The page's data string is passed through unchanged as the URL to load.
        intent.putExtra(PARAM_LOAD_URL_KEY, data)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun onPageLoadFinishedEvent(data: String, callbackId: String?) {
        Logger.d(">>>>>>>>>", "onPageLoadFinishedEvent:$data")
    }

    @JavascriptInterface
    fun loadCourseDetailCallNative(data: String, callbackId: String?) {
        Logger.d(">>>>>>>>>", "loadCourseDetailCallNative:$data")
        Bugly.getAppChannel();
        val intent = Intent(context, CourseDetailActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Same extra key as reloadEvent, but the detail activity is opened instead of the index
        // activity.
        intent.putExtra(PARAM_LOAD_URL_KEY, data)
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun requestToken(data: String, callbackId: String) {
    }


    @JavascriptInterface
    fun onLogoutEvent(data: String, callbackId: String) {
        Logger.d(">>>>>>>>>", "onLogoutEvent!")
    }

    /**
     * Every message the page sends gets this same fixed reply, and its content is not read.
     */
    override fun onJavascriptSend(data: String): String {
        return "java response data to js then js send data to java"
    }

    companion object {
        /**
         * Each key's value equals its name, and both sender and receiver must use these constants.
         */
        const val PARAM_BACK_EVENT_KEY = "PARAM_BACK_EVENT_KEY"
        const val PARAM_LOAD_URL_KEY = "PARAM_LOAD_URL_KEY"
    }
}
