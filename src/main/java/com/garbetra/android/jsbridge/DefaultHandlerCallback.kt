package com.garbetra.android.jsbridge

class DefaultHandlerCallback : OnHandlerCallback {
    override fun handlerCallback(data: String) {
        TODO("Not yet implemented")
    }

}
