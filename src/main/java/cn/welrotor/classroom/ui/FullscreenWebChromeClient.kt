/*
 * Forwards each progress value to onProgress and lets a page take over the screen.
 * onShowCustomView lays the page's view over the activity's decor view and hides the web view.
 * onHideCustomView removes that view and brings the web view back. customView and
 * customViewCallback hold the one fullscreen view being shown, and a hide clears them.
 */
package cn.welrotor.classroom.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Passes the page's loading progress on, and shows a page's fullscreen view (a video, say) over the activity.
 */
class FullscreenWebChromeClient(
    private val webView: WebView?,
    private val onProgress: (Int) -> Unit
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onProgress(newProgress)
    }

    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        // Only one fullscreen view at a time: a second request is turned down by telling the page
        // straight away that it is hidden.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val decorView = (webView?.context as? Activity)?.window?.decorView as? FrameLayout ?: return
        customView = view
        customViewCallback = callback
        decorView.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.visibility = View.GONE
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        webView?.visibility = View.VISIBLE
        // The page is told of the hide only after the web view is visible again; clearing the
        // callback afterwards means it is called once per show.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
