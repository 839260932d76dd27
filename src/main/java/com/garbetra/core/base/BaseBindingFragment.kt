/*
 * Base fragment that inflates its view binding, wraps the view in a loading-state decoration and
 * registers analytics on its lifecycle. Once the view exists, it appends a full-size black overlay
 * to the root and wires the optional back and lock-screen buttons that subclasses supply. The lock
 * button fades the overlay in or out, then calls onScreenOff or onScreenOn.
 */
package com.garbetra.core.base

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dylanc.loadingstateview.Decorative
import com.dylanc.loadingstateview.LoadingState
import com.dylanc.loadingstateview.LoadingStateDelegate
import com.dylanc.loadingstateview.OnReloadListener
import com.dylanc.viewbinding.base.FragmentBinding
import com.dylanc.viewbinding.base.FragmentBindingDelegate
import com.garbetra.common.extension.click
import com.garbetra.common.extension.hidden
import com.garbetra.common.extension.toggleAlphaAnimate
import com.garbetra.common.extension.visible
import com.garbetra.core.analytics.AnalyticsDelegate
import com.garbetra.core.analytics.AnalyticsDelegateImpl
import com.garbetra.mvi.R

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(),
    OnReloadListener, Decorative, FragmentBinding<VB> by FragmentBindingDelegate(),
    LoadingState by LoadingStateDelegate(),
    AnalyticsDelegate by AnalyticsDelegateImpl() {
    /**
     * Assigned only in onViewCreated, and only when the root view is a ViewGroup; the lock-screen
     * click handler is its only reader.
     */
    lateinit var lockScreenContainer: View

    open val btnBack: AppCompatImageView?
        get() = null

    open val btnLockScreen: AppCompatImageView?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so tracking follows the fragment lifecycle rather than the
        // shorter view lifecycle.
        registerAnalytics(lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The fragment passes itself twice, as the Decorative and as the OnReloadListener.
        return createViewWithBinding(inflater, container).decorate(this, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The overlay is created before the buttons are wired, so the lock handler always finds it
        // set when the root is a ViewGroup.
        addLockScreenContainer(view)
        btnBack?.click { requireActivity().onBackPressed() }
        btnLockScreen?.click {
            // isVisible is the overlay's state after the toggle, so a shown overlay counts as
            // screen off.
            lockScreenContainer.toggleAlphaAnimate { isVisible ->
                if (isVisible) onScreenOff() else onScreenOn()
            }
        }
    }

    // Full-size black overlay, initially gone, toggled by the lock-screen button
    private fun addLockScreenContainer(root: View) {
        if (root is ViewGroup) {
            lockScreenContainer = View(root.context).also {
                it.id = R.id.toggle_screen_container
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.layoutParams = params
                it.setBackgroundColor(Color.BLACK)
                it.visibility = View.GONE
            }
            // It is added as the last child, so it draws above the existing children.
            root.addView(lockScreenContainer)
        }
    }

    /**
     * By default this only hides the back button, so overrides should call super to keep that.
     */
    open fun onScreenOff() {
        btnBack?.hidden()
    }

    open fun onScreenOn() {
        btnBack?.visible()
    }
}
