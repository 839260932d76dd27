/*
 * Receives calls from page JavaScript: send returns the subclass's onJavascriptSend result, and
 * responseToNative completes pending native callbacks held in the shared map.
 */
package com.garbetra.android.jsbridge

import android.text.TextUtils
import android.webkit.JavascriptInterface

abstract class BridgeJavascriptInterface(
        val webView: IBridgeWebView,
        private val handlerCallbacks: MutableMap<String, OnHandlerCallback>
) : IBridgeJavascriptInterface {

    @JavascriptInterface
    override fun send(data: String, handlerCallbackId: String): String = onJavascriptSend(data)

    @JavascriptInterface
    override fun responseToNative(data: String, handlerCallbackId: String?) {
        if (!TextUtils.isEmpty(handlerCallbackId)) {
            // not null 说明是处理javascript主动调用的回调
            handlerCallbacks.remove(handlerCallbackId)?.let {
                it.handlerCallback(data)
            }
        }
    }

    abstract fun onJavascriptSend(data: String): String
}
