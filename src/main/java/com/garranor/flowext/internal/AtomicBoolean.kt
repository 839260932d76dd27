package com.garranor.flowext.internal

/**
 * Thin wrapper over the JDK AtomicBoolean, so reads, writes and compareAndSet are thread-safe
 * without locking.
 */
class AtomicBoolean(value: Boolean = false) {

    private val atomic: java.util.concurrent.atomic.AtomicBoolean =
        java.util.concurrent.atomic.AtomicBoolean(value)


    /**
     * Returns the contained value.
     */
    var value: Boolean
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
    fun compareAndSet(expect: Boolean, update: Boolean): Boolean =
        atomic.compareAndSet(expect, update)
}
