/*
 * Timeouts in milliseconds that NetworkModule gives to OkHttp, 3000 each.
 */
package com.garbetra.android.network.utils

class NetworkConfig {

    companion object {
        const val CONNECT_TIME_OUT = 3000L
        const val READ_TIME_OUT = 3000L
        const val WRITE_TIME_OUT = 3000L
    }
}
