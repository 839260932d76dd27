/*
 * Completed async state that still permits reloading, holding the error and an optional earlier
 * value.
 */
package com.garbetra.core.mvi

/**
 * [AsyncState] which indicates the an error was thrown during request.
 */
data class Fail<T>(val error: Throwable, private val value: T? = null) : AsyncState<T>(true, true, value) {
    /**
     * Equal when error class, message and top stack frame match; the value is ignored.
     */
    override operator fun equals(other: Any?): Boolean {
        val otherFail = other as? Fail<*> ?: return false
        if (error::class != otherFail.error::class) return false
        if (error.message != otherFail.error.message) return false
        val firstElement = error.stackTrace.firstOrNull()
        return firstElement == otherFail.error.stackTrace.firstOrNull()
    }

    /**
     * Hashes exactly what equals compares.
     */
    override fun hashCode(): Int {
        return arrayOf(error::class, error.message, error.stackTrace.firstOrNull()).contentHashCode()
    }
}
