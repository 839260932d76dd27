/*
 * Base activity that inflates a view binding, wraps its root in a loading-state decoration,
 * registers lifecycle analytics and takes over back presses. Back presses are handled in order:
 * first pop a fragment, then let a subclass show a dialog, then require a second press within two
 * seconds to finish. The binding, loading state and analytics are provided by delegates through
 * Kotlin class delegation.
 */
package com.garbetra.core.base

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dylanc.loadingstateview.Decorative
import com.dylanc.loadingstateview.LoadingState
import com.dylanc.loadingstateview.LoadingStateDelegate
import com.dylanc.loadingstateview.OnReloadListener
import com.dylanc.viewbinding.base.ActivityBinding
import com.dylanc.viewbinding.base.ActivityBindingDelegate
import com.garbetra.core.analytics.AnalyticsDelegate
import com.garbetra.core.analytics.AnalyticsDelegateImpl

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(),
    OnReloadListener,
    Decorative,
    ActivityBinding<VB> by ActivityBindingDelegate(),
    LoadingState by LoadingStateDelegate(),
    AnalyticsDelegate by AnalyticsDelegateImpl() {

    /**
     * The value -1 means that no back press has been recorded yet.
     */
    private var lastBackPressTime: Long = -1

    /**
     * The callback is created enabled, so it handles every back press that the dispatcher routes
     * to it.
     */
    private val onBackPress = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (popBackStack()) {
                return
            }

            if (showBackDialog()) return

            // 首次按返回或间隔不少于2秒时，弹出吐司提示；2秒内再次按返回则退出
            val currentTime = System.currentTimeMillis()
            // A press at 10,000 ms followed by one at 11,500 ms finishes the activity. A second
            // press at 12,500 ms instead shows the tip again and restarts the timer.
            if (lastBackPressTime == -1L || currentTime - lastBackPressTime >= 2000) {
                showBackPressTip()
                lastBackPressTime = currentTime
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The observer is added in onCreate, so the later onStart is tracked.
        registerAnalytics(lifecycle)
        setContentViewWithBinding()
        // The activity serves both as the decoration provider and as the reload listener.
        binding.root.decorate(this, this)
        onBackPressedDispatcher.addCallback(this, onBackPress)
    }

    private fun popBackStack(): Boolean {
        // When the state is already saved, this returns true without popping, so the press is
        // consumed and the activity stays open.
        return this.supportFragmentManager.isStateSaved || this.supportFragmentManager.popBackStackImmediate()
    }

    private fun showBackPressTip() {
        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show()
    }

    /**
     * Subclasses return true after showing their own dialog to consume the press.
     */
    open fun showBackDialog(): Boolean = false
}
