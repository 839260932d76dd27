package com.garbetra.core.mvi

import kotlinx.coroutines.flow.Flow

/**
 * E and S are contravariant, so a view handling a supertype can serve a narrower model.
 */
interface MviView<I : MviIntent, in E: MviEvent, in S : MviViewState> {
    /**
     * Observe views events and intents from users.
     * Method returns a flow that will be subscribed to the ViewModel
     * to handle events and intents.
     */
    fun viewIntents(): Flow<I>

    /**
     * Send single events to the view. Useful for toasts, dialogs etc.
     * covered by a view event
     */
    fun handleEvent(event: E)

    /**
     * Render the layout by observing the state of the view.
     */
    fun render(viewState: S)
}
