// Stand-in written for this project for com.dylanc:viewbinding-base, which no registry here serves.
// Finds the fragment's ViewBinding class by reflection and calls its static
// inflate(LayoutInflater, ViewGroup, boolean).
package com.dylanc.viewbinding.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

class FragmentBindingDelegate<VB : ViewBinding> : FragmentBinding<VB> {

    private lateinit var _binding: VB

    override val binding: VB
        get() = _binding

    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        @Suppress("UNCHECKED_CAST")
        _binding = findBindingClass(javaClass)
            .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, container, false) as VB
        return _binding.root
    }
}
