/*
 * Hosts a web page and bridges it to native code. Kotlin callers send messages through
 * callHandler, which stores a callback under a fresh handler id and then either buffers the
 * message or turns it into a JavaScript call on the page. Answers to the page go through
 * responseToJavascript, which sends them at once. The wrapped WebViewClient injects the bridge
 * script when a page first finishes loading, and that injection flushes the buffer in order. A
 * user-touch flag is set on touch-down and cleared by every load that is not a javascript: URL,
 * and it decides whether this view takes over link navigation.
 */
package com.garbetra.android.jsbridge

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.gson.Gson
import com.garbetra.android.logger.Logger
import com.garbetra.common.di.InitializerEntryPoint
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.net.URLEncoder

class BridgeWebView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attributeSet, defStyleAttr), IBridgeWebView {
    /**
     * URL最大长度 2M
     */
    private val URL_MAX_CHARACTER_NUM = 2 * 1024 * 1024
    /**
     * Callbacks waiting for an answer from the page, keyed by the handler id made in callHandler;
     * within this class, entries are dropped only when destroy clears the whole map.
     */
    val handlerCallbacks = mutableMapOf<String, OnHandlerCallback>()
    /**
     * Messages from callHandler held while the bridge script is not loaded;
     * onJavascriptLoadFinished sends them in insertion order.
     */
    private val mMessages: MutableList<Any> = mutableListOf()
    /**
     * Counter that keeps handler ids distinct; it is incremented before use, so the first id is
     * built from 1.
     */
    private var mUniqueId: Long = 0
    /**
     * Starts false, so every callHandler message sent before the first injection finishes is
     * buffered.
     */
    private var isJavascriptLoaded = false
    private var gson: Gson = InitializerEntryPoint.resolve(context).injectGson()
    /**
     * Cleared on each page start, so the next onPageFinished injects the bridge script again.
     */
    internal var isJavascriptInjected = false
    /**
     * Decides in shouldOverrideUrlLoading whether this view loads a navigated URL itself.
     */
    internal var touchedByUser = false

    init {
        // Remote debugging of page contents is on only when the build is a debug build.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        configSettings {
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
            it.textZoom = 100
            it.displayZoomControls = false  //禁用掉WebView的缩放功能
            it.builtInZoomControls = false  //禁用掉WebView的缩放功能
            it.setSupportZoom(false)         //禁用掉WebView的缩放功能
            it.allowFileAccess = false
            it.databaseEnabled = true  //打开本地缓存提供JS调用,至关重要
            it.saveFormData = true
            it.savePassword = false
            it.loadsImagesAutomatically = true
            it.blockNetworkImage = false
            it.domStorageEnabled = true
            it.cacheMode = WebSettings.LOAD_DEFAULT   //设置缓存模式
            it.defaultTextEncodingName = "UTF-8"
            it.javaScriptEnabled = true
            it.javaScriptCanOpenWindowsAutomatically = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //解决https访问http资源问题
                it.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            }
        }
    }

    /**
     * Every load entry point calls the base class first and then clears the touch flag through
     * resetAllStateInternal, so a newly loaded page starts as not touched by the user.
     */
    override fun loadUrl(url: String) {
        super.loadUrl(url)
        resetAllStateInternal(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(url, additionalHttpHeaders)
        resetAllStateInternal(url)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        super.postUrl(url, postData)
        resetAllStateInternal(url)
    }

    /**
     * loadData and loadDataWithBaseURL pass the view's current url property, not the data, to the
     * reset check.
     */
    override fun loadData(data: String, mimeType: String?, encoding: String?) {
        super.loadData(data, mimeType, encoding)
        resetAllStateInternal(url)
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        resetAllStateInternal(url)
    }

    override fun reload() {
        super.reload()
        resetAllStateInternal(url)
    }

    /**
     * Only ACTION_DOWN sets the flag, and it stays set until the next load resets it.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchedByUser = true
        }
        return super.onTouchEvent(event)
    }

    /**
     * Wraps the given client. Request interception and page start are forwarded, and navigation
     * asks the client first. Error, HTTP-error and SSL callbacks are logged or passed to the base
     * class and never reach the client.
     */
    override fun setWebViewClient(client: WebViewClient) {
        super.setWebViewClient(object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return client.shouldInterceptRequest(view, request)
            }

            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return client.shouldInterceptRequest(view, url)
            }

            // The client decides first. If it declines and the user has not touched the view, the
            // base class decides. Otherwise this view loads the URL itself, which also clears
            // touchedByUser, and reports the navigation as handled.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (client.shouldOverrideUrlLoading(view, url)) {
                    true
                } else if (!touchedByUser) {
                    super.shouldOverrideUrlLoading(view, url);
                } else {
                    loadUrl(url!!)
                    return true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return if (client.shouldOverrideUrlLoading(view, request)) {
                    true
                } else if (!touchedByUser) {
                    super.shouldOverrideUrlLoading(view, request);
                } else {
                    loadUrl(request.url.toString())
                    return true
                }
            }

            // Clearing the flag before the client runs lets the coming onPageFinished inject the
            // bridge for the new page.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                isJavascriptInjected = false
                client.onPageStarted(view, url, favicon)
            }

            // If onPageFinished fires again before the next page start, neither the script
            // injection nor client.onPageFinished runs a second time.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                if (!isJavascriptInjected) {
                    isJavascriptInjected = true
                    // Load start and load finish bracket the injection, and load finish flushes
                    // the buffered messages.
                    onJavascriptLoadStart()
                    BridgeUtils.webViewLoadLocalJs(view, BridgeUtils.JAVA_SCRIPT)
                    onJavascriptLoadFinished()
                    client.onPageFinished(view, url)
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request != null)
                    Logger.e(TAG, "onReceivedError:${request.url}")
                if (error == null) {
                    return
                }
                Logger.e(TAG, "onReceivedError response:${error.errorCode}=${error.description}")
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                Logger.e(TAG, "onReceivedError:$errorCode - $description - $failingUrl")
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, response)
                if (request != null)
                    Logger.e(TAG, "onReceivedHttpError:${request.url}")
                if (response != null)
                    Logger.e(TAG, "onReceivedHttpError response:${response.statusCode}")
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }
        })
    }

    /**
     * Data that is not a String goes through Gson, and a String is sent as is. The id joins the
     * counter with the thread's CPU time through BridgeUtils.HANDLER_CALLBACK_ID_FORMAT. The
     * callback is stored before the message is queued.
     */
    override fun callHandler(data: Any, handlerName: String?, handlerCallback: OnHandlerCallback) {
        val dataStr: String = if (data !is String) {
            gson.toJson(data)
        } else {
            data
        }
        mUniqueId++
        val handlerId = String.format(BridgeUtils.HANDLER_CALLBACK_ID_FORMAT, mUniqueId, SystemClock.currentThreadTimeMillis())
        handlerCallbacks[handlerId] = handlerCallback
        val message = BridgeMessage(dataStr, handlerId, handlerName)
        queueMessage(message)
    }

    /**
     * Converts the data as callHandler does, but the response is dispatched at once and never
     * buffered, even before the bridge script has loaded.
     */
    override fun responseToJavascript(data: Any, handlerId: String) {
        val dataStr: String = if (data !is String) {
            gson.toJson(data)
        } else {
            data
        }
        val message = BridgeResponse(dataStr, handlerId)
        // dispatchMessage itself moves the script to the main thread.
        dispatchMessage(message)
    }

    override fun destroy() {
        super.destroy()
        handlerCallbacks.clear()
    }

    fun configSettings(config: (settings: WebSettings) -> Unit) {
        settings.apply(config)
    }

    internal fun onJavascriptLoadStart() {
        isJavascriptLoaded = false
    }

    /**
     * The flag is set before the flush, so later calls to queueMessage dispatch directly instead
     * of buffering.
     */
    internal fun onJavascriptLoadFinished() {
        isJavascriptLoaded = true
        if (mMessages.isNotEmpty()) {
            mMessages.forEach { message -> dispatchMessage(message) }
            mMessages.clear()
        }
    }

    /**
     * A javascript: URL only runs script in the current page, so it leaves the touch flag alone; a
     * null or empty URL still resets it.
     */
    private fun resetAllStateInternal(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            if (url!!.startsWith("javascript:")) return;
        }
        resetAllState()
    }

    private fun resetAllState() {
        touchedByUser = false
    }

    private fun queueMessage(message: BridgeMessage) {
        if (!isJavascriptLoaded) {
            mMessages.add(message)
        } else {
            dispatchMessage(message)
        }
    }

    /**
     * Builds a JavaScript call from the message JSON. The first regex doubles any backslash that
     * is not followed by u, t, r or n. The next two put a backslash before each double or single
     * quote whose preceding character is not a backslash, so {"a":"b"} becomes {\"a\":\"b\"}. The
     * lookbehind needs a preceding character, so a quote at the very start is not escaped.
     */
    private fun dispatchMessage(message: Any) {
        var messageJson = gson.toJson(message)
        messageJson = messageJson.replace("(\\\\)([^utrn])".toRegex(), "\\\\\\\\$1$2")
        messageJson = messageJson.replace("(?<=[^\\\\])(\")".toRegex(), "\\\\\"")
        messageJson = messageJson.replace("(?<=[^\\\\])(')".toRegex(), "\\\\'")

        // Each literal %7B, %7D or %22 in the JSON has its percent sign encoded as %25, so %7B
        // becomes %257B.
        messageJson = """%7B""".toRegex().replace(messageJson, URLEncoder.encode("%7B", "UTF-8"))
        messageJson = """%7D""".toRegex().replace(messageJson, URLEncoder.encode("%7D", "UTF-8"))
        messageJson = """%22""".toRegex().replace(messageJson, URLEncoder.encode("%22", "UTF-8"))
        val javascriptCommand = String.format(BridgeUtils.JS_HANDLE_MESSAGE_FROM_ANDROID, messageJson)
        // evaluateJavascript always runs on the main thread: directly when the caller is already
        // on it, otherwise posted to the view's queue.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            this.evaluateJavascript(javascriptCommand, null)
        } else {
            post { this.evaluateJavascript(javascriptCommand, null) }
        }
    }

    companion object {
        const val TAG = "BridgeWebView"
    }
}
