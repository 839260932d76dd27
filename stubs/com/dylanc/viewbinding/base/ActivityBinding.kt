// Stand-in written for this project for com.dylanc:viewbinding-base, which no registry here serves.
// An activity delegating to ActivityBindingDelegate sets its content view from the ViewBinding
// named as a type argument of its generic superclass.
package com.dylanc.viewbinding.base

import android.app.Activity
import android.view.View
import androidx.viewbinding.ViewBinding

interface ActivityBinding<VB : ViewBinding> {

    /** The binding inflated by setContentViewWithBinding. */
    val binding: VB

    /** Inflates the binding and sets its root as this activity's content view; returns the root. */
    fun Activity.setContentViewWithBinding(): View
}
