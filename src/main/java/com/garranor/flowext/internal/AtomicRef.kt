package com.garranor.flowext.internal

import java.util.concurrent.atomic.AtomicReference

/**
 * Thin wrapper over AtomicReference; compareAndSet compares expect by reference (===), not by
 * equals().
 */
class AtomicRef<T>(value: T) {
    private val atomic: AtomicReference<T> = AtomicReference(value)

    /**
     * Returns the contained value.
     */
    var value: T
        get() = atomic.get()
        set(value) {
            atomic.set(value)
        }

    /**
     * Atomically sets the value to [update] if the current value is the
     * same as the [expect] value.
     *
     * Returns `true` if the value was updated.
     */
    fun compareAndSet(expect: T, update: T): Boolean =
        atomic.compareAndSet(expect, update)
}
