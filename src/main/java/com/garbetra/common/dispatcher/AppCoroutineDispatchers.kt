/*
 * Groups the main, immediate-main and I/O coroutine dispatchers behind one injectable interface.
 */
package com.garbetra.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher

interface AppCoroutineDispatchers {
    val main: CoroutineDispatcher
    val mainImmediate: CoroutineDispatcher
    val io: CoroutineDispatcher
}
