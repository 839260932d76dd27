/*
 * Collects a Flow only while a LifecycleOwner is active, so the caller never cancels or restarts
 * collection by hand. The returned Job runs in the owner's lifecycleScope, and repeatOnLifecycle
 * handles the stop and restart.
 */
package com.garbetra.core.mvi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects the flow in owner.lifecycleScope while owner is at least minActiveState. Collection is
 * cancelled when owner drops below that state and starts afresh each time it comes back, until
 * owner is destroyed. For a fragment's view, pass viewLifecycleOwner.
 */
inline fun <T> Flow<T>.collectIn(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    crossinline action: suspend (value: T) -> Unit
): Job = owner.lifecycleScope.launch {
    // repeatOnLifecycle suspends until the owner is destroyed, so the returned Job stays active
    // that long, even while collection is paused.
    owner.repeatOnLifecycle(minActiveState) {
        collect { action(it) }
    }
}
