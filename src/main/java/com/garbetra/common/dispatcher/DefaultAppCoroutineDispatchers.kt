/*
 * Backs each dispatcher slot with the standard kotlinx.coroutines dispatcher; each getter reads
 * Dispatchers on every access.
 */
package com.garbetra.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DefaultAppCoroutineDispatchers : AppCoroutineDispatchers {
    override val main: CoroutineDispatcher
        get() = Dispatchers.Main

    override val mainImmediate: CoroutineDispatcher
        get() = Dispatchers.Main.immediate

    override val io: CoroutineDispatcher
        get() = Dispatchers.IO
}
