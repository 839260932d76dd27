package com.garbetra.core.mvi

/**
 * A marker interface for an EVENT which is associated with the view intent, right before the
 * intent is sent for the model layer (view model) to process.
 */
interface MviEvent
