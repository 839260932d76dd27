/*
 * In-progress async state, not complete and not reloadable, keeping an optional value.
 */
package com.garbetra.core.mvi

data class Loading<T>(private val value: T? = null) : AsyncState<T>(false, false, value), Incomplete
