// Stand-in written for this project for com.dylanc:loadingstateview, which no registry here serves.
// A ViewDelegate makes the view that LoadingStateView shows for its viewType.
package com.dylanc.loadingstateview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ViewDelegate(val viewType: Any) {

    /** Makes the state view; [parent] is the LoadingStateView's decorView, which adds the view itself. */
    abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View
}
