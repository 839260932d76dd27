/*
 * Holds a message payload with an optional handler id and name, both changeable after creation.
 */
package com.garbetra.android.jsbridge

data class BridgeMessage(
        val data: String,
        var handlerId: String? = null,
        var handlerName: String? = null
)
