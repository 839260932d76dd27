// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// It wraps a content view (or an activity's content view) in a FrameLayout and shows over it the
// state views (loading, ...) made by the registered ViewDelegates, switching between them and the
// content, optionally through an Animation.
package com.dylanc.loadingstateview

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class LoadingStateView(
    /** The view being wrapped; shown for ViewType.CONTENT. */
    val contentView: View
) {

    /**
     * Wraps the activity's content view, the child of android.R.id.content set by setContentView.
     */
    constructor(activity: Activity) : this(
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    )

    /** The FrameLayout that now stands where the content view stood, holding it and the state views. */
    val decorView: FrameLayout = FrameLayout(contentView.context)

    private val delegates = HashMap<Any, ViewDelegate>()
    private val views = HashMap<Any, View>()

    /** The view type shown now; the content until another state is shown. */
    var currentViewType: Any = ViewType.CONTENT
        private set

    init {
        val parent = contentView.parent as ViewGroup?
        if (parent != null) {
            val index = parent.indexOfChild(contentView)
            val params = contentView.layoutParams
            parent.removeViewAt(index)
            parent.addView(decorView, index, params)
        } else {
            contentView.layoutParams?.let { decorView.layoutParams = it }
        }
        decorView.addView(
            contentView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        views[ViewType.CONTENT] = contentView
        // Each LoadingStateView gets the delegates the global pool registers.
        viewDelegatePool?.invoke(ViewDelegatePool(this))
    }

    /**
     * Registers delegates by their viewType; a later one replaces an earlier one of the same type.
     * A state view is made when it is first shown.
     */
    fun register(vararg delegates: ViewDelegate) {
        delegates.forEach { this.delegates[it.viewType] = it }
    }

    fun showLoadingView() = showView(ViewType.LOADING, null)

    fun showContentView(animation: Animation? = null) = showView(ViewType.CONTENT, animation)

    /**
     * Hides the current view and shows the one of [viewType]. With an [animation], the hidden view is
     * left visible for the animation to hide, and the shown view is made visible before its animation
     * starts.
     */
    private fun showView(viewType: Any, animation: Animation?) {
        if (viewType == currentViewType) return
        val currentView = views[currentViewType]
        val view = getOrCreateView(viewType)
        if (currentView != null) {
            if (animation != null) {
                animation.onStartHideAnimation(currentView, currentViewType)
            } else {
                currentView.visibility = View.GONE
            }
        }
        view.visibility = View.VISIBLE
        currentViewType = viewType
        animation?.onStartShowAnimation(view, viewType)
    }

    private fun getOrCreateView(viewType: Any): View = views.getOrPut(viewType) {
        delegates.getValue(viewType).onCreateView(LayoutInflater.from(decorView.context), decorView).also {
            // State views lie over the content.
            decorView.addView(it)
        }
    }

    /** Animates the switch between two views. */
    interface Animation {
        fun onStartHideAnimation(view: View, viewType: Any)
        fun onStartShowAnimation(view: View, viewType: Any)
    }

    /** Receiver of the global pool block: registers delegates on the LoadingStateView being made. */
    class ViewDelegatePool internal constructor(private val loadingStateView: LoadingStateView) {
        fun register(vararg delegates: ViewDelegate) = loadingStateView.register(*delegates)
    }

    companion object {
        private var viewDelegatePool: (ViewDelegatePool.() -> Unit)? = null

        /**
         * Sets the block run for every LoadingStateView made afterwards, so that each gets its own
         * delegates of the globally registered types.
         */
        fun setViewDelegatePool(block: ViewDelegatePool.() -> Unit) {
            viewDelegatePool = block
        }
    }
}
