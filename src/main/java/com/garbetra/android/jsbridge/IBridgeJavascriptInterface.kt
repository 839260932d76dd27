/*
 * Declares the calls the page makes into native code: sending and answering.
 */
package com.garbetra.android.jsbridge

interface IBridgeJavascriptInterface {
    fun send(data: String, handlerCallbackId: String): String
    fun responseToNative(data: String, handlerCallbackId: String?)
}
