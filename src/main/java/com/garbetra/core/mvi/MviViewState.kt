package com.garbetra.core.mvi

/**
 * A marker interface for the VIEW STATE (Model) which represents the state of the whole view
 * being rendered. Whenever a view renders all the data from its state.
 *
 * ViewState is also resistant to configuration changes (device rotation etc)
 * so if it is auto-generated, it doesn't have to do any checks involving the
 * flags passed to the "copy" method.
 */
interface MviViewState
