package com.garbetra.core.mvi

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.garbetra.android.logger.Logger
import com.garbetra.core.base.BaseBindingActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Abstract base implementation for MVI pattern Activities.
 * This class integrates the MVI pattern with binding the ViewModel and the View.
 */
abstract class AbstractMviActivity<I : MviIntent, E : MviEvent, S : MviViewState, VM : MviViewModel<I, E, S>,
VB : ViewBinding> : BaseBindingActivity<VB>(), MviView<I, E, S> {

    /**
     * Getter for the ViewModel instance associated with this Activity.
     */
    protected abstract val vm: VM

    /**
     * This method is called when the Activity is being created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are set up before binding so render and handleEvent never see uninitialised views.
        setupViews()
        bindViewModel()
    }

    /**
     * This method is responsible for binding the ViewModel and the View.
     */
    private fun bindViewModel() {
        // States and events are only collected while the Activity is at least STARTED
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and starts a fresh collect each time the
            // Activity is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Logger.d(">>>>>>", "start collecting ${this@AbstractMviActivity} ${Lifecycle.State.STARTED} ...")
                vm.viewState.collect { state ->
                    render(state)
                }
            }
        }

        // A separate coroutine is needed because collect suspends while the flow runs, so the
        // state collector above never gets past it.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                Logger.d(">>>>>>", "start collecting ${this@AbstractMviActivity} ${Lifecycle.State.STARTED} ...")
                vm.singleEvent.collect { event ->
                    handleEvent(event)
                }
            }
        }

        // Intents are forwarded for the whole life of lifecycleScope, even while stopped, until
        // the Activity is destroyed.
        viewIntents().onEach {
            vm.processIntent(it)
        }
            .launchIn(lifecycleScope)
    }

    /**
     * This method is responsible for setting up the views of the Activity.
     */
    protected abstract fun setupViews()

}
