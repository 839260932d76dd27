// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// Implements LoadingState over the LoadingStateView made by the last decorate call.
package com.dylanc.loadingstateview

import android.view.View

class LoadingStateDelegate : LoadingState {

    private var loadingStateView: LoadingStateView? = null

    override fun View.decorate(decorative: Decorative, onReloadListener: OnReloadListener): View {
        val stateView = LoadingStateView(this)
        loadingStateView = stateView
        return stateView.decorView
    }

    override fun showLoadingView() {
        loadingStateView?.showLoadingView()
    }

    override fun showContentView() {
        loadingStateView?.showContentView()
    }
}
