/*
 * Hosts a bridge-enabled WebView and exposes open page hooks for subclasses. onCreate sets the
 * layout, the loading-state view and the back callback, then webViewSettings installs the
 * JavaScript interface, the settings and both clients. CommonWebViewClient forwards page start and
 * finish to the hooks and routes URLs through catchUrlLoading, which turns http(s) links ending in
 * .pdf into a download that then opens PdfViewerActivity. The chrome client's progress callback
 * reveals the content at 100. onDestroy tears the WebView down through releaseWebView.
 */
package cn.welrotor.classroom.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import cn.welrotor.classroom.BuildConfig
import cn.welrotor.classroom.ClassroomJavascriptInterface
import cn.welrotor.classroom.R

import com.dylanc.loadingstateview.LoadingStateView
import com.dylanc.loadingstateview.ViewType
import com.garbetra.android.jsbridge.BridgeUtils
import com.garbetra.android.jsbridge.BridgeWebView
import com.garbetra.android.logger.Logger
import com.garbetra.android.pdfviewer.AbsPdfViewerActivity
import com.garbetra.android.workmanager.download.DownloadFile
import com.garbetra.android.workmanager.download.FileMimeType
import com.garbetra.android.workmanager.download.startDownloadingFile
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 通用webview界面
 */
open class CommonWebViewActivity : AppCompatActivity() {

    /**
     * Holds -1 when no press is pending, otherwise the time of the last unconfirmed press.
     */
    private var lastBackPressTime: Long = -1
    private val onBackPress = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentTime = System.currentTimeMillis()
            // Only a second press within 2000 ms acts. For example, a press at 0 ms is recorded, a
            // press at 1500 ms goes on, and a press at 3000 ms after one at 0 ms is simply
            // recorded again.
            if (lastBackPressTime == -1L || (currentTime - lastBackPressTime) >= 2000) {
                lastBackPressTime = currentTime
                return
            }
            // Resetting here means a third quick press must start a new pair.
            lastBackPressTime = -1
            if (canWebViewGoBack()
                && webView?.canGoBack() == true
            ) {
                webView?.url?.let {
                    // On the routes matched by delegateGoBack, the press does nothing instead of
                    // stepping back in history.
                    if (!delegateGoBack(it)) {
                        webView?.goBack()
                    }
                }
            }
        }
    }


    /**
     * Set in onCreate and nulled by releaseWebView. Every use goes through ?., so calls after
     * release do nothing.
     */
    var webView: BridgeWebView? = null
    /**
     * Must exist before webViewSettings runs, because the progress callback reads its current view
     * type.
     */
    protected lateinit var loadingStateView: LoadingStateView
    companion object {

        //webView插件自定义UA
        const val custom_user_agent =
            "Mozilla/5.0 (Linux; OCEGBox WebView) Chrome/105.0.0.0 Safari/537.36"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_webview)
        loadingStateView = LoadingStateView(this)
        // Registered with this activity as owner, so the callback is removed along with the
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this@CommonWebViewActivity, onBackPress)
        webView = findViewById(R.id.web_view)
        webViewSettings(webView)
    }

    override fun onPause() {
        super.onPause()
        // Tells the page through the bridge handler named "true" that the activity is pausing;
        // onResume sends "resume" the same way.
        webView?.callHandler("true", "pause");
    }

    override fun onResume() {
        super.onResume()
        webView?.callHandler("true", "resume");
    }

    private fun webViewSettings(bridgeWebView: BridgeWebView?) {
        // Page debugging through developer tools is enabled only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        bridgeWebView?.addJavascriptInterface(
            ClassroomJavascriptInterface(
                bridgeWebView,
                applicationContext,
                bridgeWebView.handlerCallbacks
            ), BridgeUtils.BRIDGE_INTERFACE_NAME
        )
        webView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Turns on JavaScript, DOM storage, file access, autoplay without a user gesture,
        // script-opened windows and the app cache in cacheDir. It also replaces the user agent
        // with custom_user_agent.
        bridgeWebView?.configSettings {
            it.setAppCacheEnabled(true);
            it.setAppCachePath(cacheDir.absolutePath)
            it.mediaPlaybackRequiresUserGesture = false;
            it.allowFileAccess = true;
            it.userAgentString = custom_user_agent
            it.mediaPlaybackRequiresUserGesture = false
            it.javaScriptCanOpenWindowsAutomatically = true
            it.javaScriptEnabled = true
            it.domStorageEnabled = true
            it.loadWithOverviewMode = true
            Logger.d("userAgentString", it.userAgentString)

        }
        // Drops interface names that some system WebViews register on their own, so page script
        // cannot call them.
        bridgeWebView?.removeJavascriptInterface("searchBoxJavaBridge_")
        bridgeWebView?.removeJavascriptInterface("accessibility")
        bridgeWebView?.removeJavascriptInterface("accessibilityTraversal")
        bridgeWebView?.setWebViewClient(CommonWebViewClient(this))
        bridgeWebView?.setWebChromeClient(FullscreenWebChromeClient(webView) {
            // Progress below 100, or a view that is not currently in LOADING, returns early. For
            // example, 60 does nothing, and 100 while LOADING shows the content.
            if (it < 100 || loadingStateView.currentViewType != ViewType.LOADING) { //进度达到100% 作为加载成功的界限
                return@FullscreenWebChromeClient
            }
            loadingStateView.showContentView(object : LoadingStateView.Animation {
                override fun onStartHideAnimation(contentView: View, viewType: Any) {
                    // The view being hidden fades from 1 to 0 over 1750 ms. It then gets alpha 1
                    // back and is set GONE, so it reappears at full opacity next time.
                    contentView.alpha = 1.0f
                    contentView.animate().apply {
                        alpha(0.0f)
                        duration = 1750
                        withEndAction {
                            contentView.alpha = 1.0f
                            contentView.visibility = View.GONE
                        }
                    }


                }

                override fun onStartShowAnimation(contentView: View, viewType: Any) {
                    // The content starts half transparent and reaches full opacity after 750 ms.
                    contentView.alpha = 0.5f
                    contentView.animate().apply {
                        alpha(1.0f)
                        duration = 750
                    }

                }

            })

        })
    }

    override fun onDestroy() {
        try {
            // Any exception from the teardown is caught so that super.onDestroy still runs.
            releaseWebView()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    open fun onWebPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Injects the bridge's load script at every page start. A subclass that overrides this
        // without calling super loses that injection.
        webView?.evaluateJavascript(BridgeUtils.JS_LOAD_FINISHED_INJECT, null)

    }

    open fun onWebPageFinished(view: WebView, url: String?) {

    }


    private inner class CommonWebViewClient(val context: Context) : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            onWebPageStarted(view, url, favicon)

        }

        override fun onPageFinished(view: WebView, url: String?) {
            onWebPageFinished(view, url)
        }


        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.e(">>>>>>>>>", "shouldOverrideUrlLoading:${request?.url}")
            // A null request gives the string "null", which matches nothing here. A matching
            // scheme is handed to another app, and the WebView steps back off the page.
            if (request?.url.toString().startsWith("huohua-bizteacher://openapi")){
                val intent = Intent(Intent.ACTION_VIEW, request?.url)
                try {
                    this@CommonWebViewActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No app on the device handles the scheme; the link still counts as handled.
                }
                webView?.goBack()
                return true
            }
            // True only for http(s) PDF links. The download has already started, so the WebView
            // must not navigate.
            if (catchUrlLoading(request?.url.toString())) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Returning null lets the WebView fetch the resource itself. The catchUrlLoading call
            // still starts a PDF download as a side effect.
            if (catchUrlLoading(request?.url.toString())) {
                return null;
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            url: String?
        ): WebResourceResponse? {
            if (catchUrlLoading(url)) {
                return null;
            }
            return super.shouldInterceptRequest(view, url)
        }


    }

    /**
     * 返回true 则默认调用webView.goBack进行回退
     */
    protected fun canWebViewGoBack(): Boolean {
        // Always true, so the back decision depends only on WebView history and delegateGoBack.
        return true
    }

    private fun delegateGoBack(url: String): Boolean {
        // Plain substring tests, so "index.html#/home" and "#/homework" both match.
        return url.contains("#/home") || url.contains("#/oneDay") || url.contains("#/login")
    }

    /**
     * @return true  拦截 url 的默认处理, 否则不拦截
     */
    private fun catchUrlLoading(url: String?): Boolean {
        Logger.d("catchUrlLoading", "url:$url")
        if (url == null) {
            return false
        }
        // Non-web schemes and null URLs are never intercepted, whatever their extension.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (isDisplayPdf(url)) {
                return true
            }
            return false
        }
        return false
    }


    private fun isDisplayPdf(pdfUrl: String): Boolean {
        // Case is ignored, so ".../Notes.PDF" counts, and its saved file name is "Notes.PDF", the
        // text after the last slash.
        val isPdf = pdfUrl.endsWith(".pdf", true)
        if (isPdf) {
            // Posted to the UI thread, so the download start, toast and activity launch happen
            // there whichever callback thread called in. The method returns at once with the
            // extension test result.
            runOnUiThread {
                val downloadFile =
                    DownloadFile("10", pdfUrl.substringAfterLast("/"), FileMimeType.PDF, pdfUrl)
                startDownloadingFile(this,
                    this,
                    downloadFile,
                    {
                        // Runs with the downloaded file's path and opens it in PdfViewerActivity.
                        // A download failure shows a short toast instead.
                        Logger.e("PDF Path", "pdf path:$it")
                        this.startActivity(
                            AbsPdfViewerActivity.launchPdfWithPath(
                                this,
                                PdfViewerActivity::class.java,
                                it
                            )
                        );
                    },
                    { _, _ ->
                        Toast.makeText(this, "下载文件错误", Toast.LENGTH_SHORT).show()
                    })
            }

        }
        return isPdf
    }


    protected fun releaseWebView() {
        webView?.let {
            it.removeJavascriptInterface(BridgeUtils.BRIDGE_INTERFACE_NAME);
            // Loads an empty page and detaches the view from its parent before stopping, clearing
            // and destroying it. The cast assumes the view still has a ViewGroup parent.
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            (it.parent as ViewGroup).removeView(it)
            it.stopLoading()
            it.clearCache(true)
            it.clearHistory()
            it.removeAllViewsInLayout()
            it.removeAllViews()
            it.destroy()
        }
        // Cleared last so that later lifecycle calls skip the destroyed view.
        webView = null
    }


}
