/*
 * Supplies the no-op callback that IBridgeWebView.callHandler uses by default.
 */
package com.garbetra.android.jsbridge

/**
 * The callback for answers that nobody waits on: it takes the page's answer and does nothing.
 */
class DefaultHandlerCallback : OnHandlerCallback {
    override fun handlerCallback(data: String) {
    }

}
