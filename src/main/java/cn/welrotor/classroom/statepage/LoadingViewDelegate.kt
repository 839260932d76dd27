/*
 * Supplies the view for the LOADING state: whenever the state view library asks for one, it
 * inflates the loading layout against parent without attaching it and returns the layout's root.
 */
package cn.welrotor.classroom.statepage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.welrotor.classroom.databinding.StatePageLoadingBinding
import com.dylanc.loadingstateview.ViewDelegate
import com.dylanc.loadingstateview.ViewType

/**
 * The app-wide loading view (state_page_loading), registered in the global pool by WelroTorApplication.
 */
class LoadingViewDelegate : ViewDelegate(ViewType.LOADING) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
        StatePageLoadingBinding.inflate(inflater, parent, false).root
}
