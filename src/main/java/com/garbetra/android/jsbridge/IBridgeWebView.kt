/*
 * Declares how native code calls page handlers and answers page requests; callHandler defaults to
 * no handler name and a no-op callback.
 */
package com.garbetra.android.jsbridge

interface IBridgeWebView {

    fun callHandler(
        data: Any,
        handlerName: String? = null,
        handlerCallback: OnHandlerCallback = DefaultHandlerCallback()
    )

    fun responseToJavascript(data: Any, handlerId: String)
}
