// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// What an activity or fragment gets by delegating to LoadingStateDelegate: decorating its root view
// with a LoadingStateView and switching that view's states.
package com.dylanc.loadingstateview

import android.view.View

interface LoadingState {

    /**
     * Wraps this view in a LoadingStateView (with the global pool's delegates) and returns the
     * wrapper, which now stands for it.
     */
    fun View.decorate(decorative: Decorative, onReloadListener: OnReloadListener): View

    fun showLoadingView()

    fun showContentView()
}
