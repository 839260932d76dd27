// Stand-in written for this project for com.dylanc:viewbinding-base, which no registry here serves.
// Finds the activity's ViewBinding class by reflection and calls its static inflate(LayoutInflater).
package com.dylanc.viewbinding.base

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding

class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {

    private lateinit var _binding: VB

    override val binding: VB
        get() = _binding

    override fun Activity.setContentViewWithBinding(): View {
        @Suppress("UNCHECKED_CAST")
        _binding = findBindingClass(javaClass)
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(_binding.root)
        return _binding.root
    }
}
