// Stand-in written for this project for com.dylanc:viewbinding-base, which no registry here serves.
// A fragment delegating to FragmentBindingDelegate creates its view from the ViewBinding named as a
// type argument of its generic superclass.
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

interface FragmentBinding<VB : ViewBinding> {

    /** The binding inflated by the last createViewWithBinding. */
    val binding: VB

    /** Inflates the binding against [container] (not attached) and returns its root. */
    fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View
}
