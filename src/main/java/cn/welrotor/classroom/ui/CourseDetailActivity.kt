/*
 * Hosts a course page in a web view. On creation it shows a loading view, registers a two-press
 * back handler and loads the URL carried in a JSON payload from the launching intent. A later
 * intent carrying the back-event marker closes the screen, and each finished page load runs a
 * bridge script.
 */
package cn.welrotor.classroom.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import cn.welrotor.classroom.ClassroomJavascriptInterface
import cn.welrotor.classroom.JavascriptParamData
import cn.welrotor.classroom.statepage.CourseLoadingProgressViewDelegate
import com.blankj.utilcode.util.EncodeUtils
import com.garbetra.android.jsbridge.BridgeUtils
import com.google.gson.Gson
import com.garbetra.android.logger.Logger
import com.tencent.smtt.sdk.WebView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(CommonWebViewActivity::class)
class CourseDetailActivity : Hilt_CourseDetailActivity() {

    @Inject
    lateinit var gson: Gson

    /**
     * The value -1 means no first press is pending; it is reset after a second press so that a
     * third press starts a new cycle.
     */
    private var lastBackPressTime: Long = -1

    // A second back press within two seconds navigates back in the page or closes the screen.
    private val onBackPress: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currentTime = System.currentTimeMillis()
                // For example, presses at 1000 and 2500 ms are 1500 ms apart, under 2000, so the
                // second press acts; a press at 3200 ms comes 2200 ms after the last one and only
                // restarts the window.
                if (lastBackPressTime != -1L && currentTime - lastBackPressTime < 2 * 1000) {
                    lastBackPressTime = -1
                    // Page history is used only when both checks pass; otherwise the web view is
                    // released before the activity finishes.
                    if (canWebViewGoBack() && webView?.canGoBack() == true) {
                        webView?.goBack()
                    } else {
                        releaseWebView()
                        finish()
                    }
                } else {
                    lastBackPressTime = currentTime
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingStateView.register(CourseLoadingProgressViewDelegate())
        loadingStateView.showLoadingView()
        // Passing this activity as the owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, onBackPress)

        intent?.let { intent ->
            var param: JavascriptParamData? = null
            intent.getStringExtra(ClassroomJavascriptInterface.PARAM_LOAD_URL_KEY)?.let {
                // The extra holds URL-encoded JSON; when it is absent, param stays null and no URL
                // is loaded.
                val decode = EncodeUtils.urlDecode(it, "UTF-8")
                Logger.i("CourseDetailActivity", "decode url:$decode")
                param = gson.fromJson(decode, JavascriptParamData::class.java)
            }
            param?.let {
                webView?.loadUrl(it.param)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            getStringExtra(ClassroomJavascriptInterface.PARAM_BACK_EVENT_KEY).apply {
                // Putting the literal first keeps the comparison false when the extra is missing;
                // any other value leaves the screen open.
                if ("backEvent" == this) {
                    finish()
                }
            }

        }
    }

    // Hides the player's fullscreen button and adds a back button that sends "backEvent" over the bridge.
    override fun onWebPageFinished(view: WebView, url: String?) {
        super.onWebPageFinished(view, url)
        webView?.evaluateJavascript(BridgeUtils.JS_THIRD_COURSE_CLASS_INJECT, null)
    }
}
