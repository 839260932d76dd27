/*
 * Receives the page's string answer to a callHandler message.
 */
package com.garbetra.android.jsbridge

interface OnHandlerCallback {
    fun handlerCallback(data:String)
}
