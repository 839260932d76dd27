/*
 * Wires a view-bound fragment to an MVI view model: once the view exists, subclasses set up their
 * views, then state goes to render, one-off events go to handleEvent, and intents from viewIntents
 * are forwarded to the view model.
 */
package com.garbetra.core.mvi

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.garbetra.core.base.BaseBindingFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class AbstractMviFragment<
        I : MviIntent, E : MviEvent, S : MviViewState,
        VM : MviViewModel<I, E, S>, VB : ViewBinding
        > : BaseBindingFragment<VB>(), MviView<I, E, S> {

    protected abstract val vm: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before collection starts, so the first rendered state finds them
        // configured.
        setupViews(view)
        bindViewModel()
    }

    private fun bindViewModel() {
        vm.viewState.collectIn(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            render(state)
        }
        vm.singleEvent.collectIn(viewLifecycleOwner, Lifecycle.State.STARTED) { event ->
            handleEvent(event)
        }
        // Unlike the two collectors above, this passes no lifecycle state; it runs for the whole
        // view lifecycle scope.
        viewIntents().onEach { vm.processIntent(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    protected abstract fun setupViews(view: View)
}
