package com.garbetra.core.mvi

/**
 * Class to represent async values in [MviViewState].
 */
sealed class AsyncState<T> constructor(
        val complete: Boolean,
        val shouldLoad: Boolean,
        private val value: T?
) {

    /**
     * Calling this will invoke the async state.
     */
    open operator fun invoke(): T? = value

    /**
     * Use this to reduce from a state to another.
     */
    open fun <R> reduce(oldState: R) = oldState

    companion object {
        // Store one additional value on a Success.
        var <T> Success<T>.metadata: T?
            get() {
                // Inside this extension, the member metadata of Success takes precedence, so there
                // is no recursion. The cast is unchecked and cannot fail here.
                @Suppress("UNCHECKED_CAST")
                return metadata as T?
            }
            set(value) {
                metadata = value
            }
    }
}
