package com.garbetra.core.mvi

/**
 * A marker interface for an INTENT which is an action performed by the user over the
 * view. It can also be triggered by the view in order to notify the view model
 * to do some specific action.
 */
interface MviIntent
