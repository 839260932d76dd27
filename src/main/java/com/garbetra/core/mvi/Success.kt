package com.garbetra.core.mvi

/**
 * [AsyncState] which indicates the value has been set or computed.
 */
data class Success<T>(private val value: T) : AsyncState<T>(true, false, value) {
    /**
     * Narrowed to non-null T, since a success always holds its value.
     */
    override operator fun invoke(): T = value

    /**
     * Not a constructor property, so equals, hashCode and copy ignore it.
     */
    var metadata: Any? = null
}
