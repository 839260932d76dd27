/*
 * Immutable pair of a response data string and its response id.
 */
package com.garbetra.android.jsbridge

data class BridgeResponse(
        val responseData: String,
        val responseId: String
)
