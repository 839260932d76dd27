package com.garbetra.core.mvi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Stores and manages UI-related data in a lifecycle conscious way in order to process certain
 * intents from that view
 */
interface MviViewModel<I : MviIntent, E : MviEvent, S : MviViewState> {
    /**
     * Process user actions (Intents) and perform business logic.
     * @param intent Intent
     */
    suspend fun processIntent(intent: I)

    /**
     * Return single events to the view. Useful for toasts, dialogs etc.
     * covered by a view event
     */
    val singleEvent: Flow<E>

    /**
     * Returns StateFlow object that holds the whole ViewState
     */
    val viewState: StateFlow<S>
}
