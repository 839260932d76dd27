/*
 * Single valueless starting state: not complete, yet should load.
 */
package com.garbetra.core.mvi

object Uninitialized : AsyncState<Nothing>(false, true, null), Incomplete
