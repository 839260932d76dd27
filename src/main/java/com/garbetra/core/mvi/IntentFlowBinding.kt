/*
 * Turns view clicks into a coroutine flow, enforcing main-thread collection.
 */
package com.garbetra.core.mvi

import android.os.Looper
import android.view.View
import com.garbetra.common.extension.click
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun checkMainThread() {
    check(Looper.myLooper() == Looper.getMainLooper()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }
}

/**
 * Collecting starts on the main thread or check throws; cancelling collection clears the click
 * listener.
 */
fun View.clicks(): Flow<View> = callbackFlow {
    checkMainThread()
    click {
       trySend(it)
    }
    awaitClose { setOnClickListener(null) }
}
