/*
 * Holds the bridge's constants (interface name, schemes, format strings and javascript: snippets)
 * and a helper that runs an asset script in a WebView. The helper reads the asset, drops
 * whole-line comments, joins the lines and runs the result via loadUrl.
 */
package com.garbetra.android.jsbridge

import com.garbetra.common.utils.readAssets
import com.tencent.smtt.sdk.WebView

class BridgeUtils {
    companion object {
        // Matches lines that are only a `//` comment
        internal val NOTATION_REGEX = Regex("^\\s*//.*")
        const val BRIDGE_INTERFACE_NAME = "ocegBridgeInterface"

        /**
         * Defines sendWebViewJavascriptBridge, which calls a named handler at once if
         * WebViewJavascriptBridge exists or else waits for its ready event; sends
         * onPageLoadFinishedEvent on window load.
         */
        const val JS_LOAD_FINISHED_INJECT = """javascript:function sendWebViewJavascriptBridge(funName, param, callback) {
    if (window.WebViewJavascriptBridge) {
      window.WebViewJavascriptBridge.callHandler(
        funName,
        { param },
        (token) => {
          callback(token);
        }
      );
    } else {
      document.addEventListener(
        "WebViewJavascriptBridgeReady",
        () => {
          window.WebViewJavascriptBridge.callHandler(
            funName,
            { param },
            (token) => {
              callback(token);
            }
          );
        },
        false
      );
    }
}
window.addEventListener('load',()=>{
    sendWebViewJavascriptBridge("onPageLoadFinishedEvent");
})"""
        /**
         * Builds a fixed back image that sends backEvent when clicked; the image is added and the
         * fullscreen control hidden only when that control is found.
         */
        const val JS_THIRD_COURSE_CLASS_INJECT = """javascript:var backDiv=document.createElement("img");
backDiv.id  = "back-app"
backDiv.src = "https://assets.example/app/go_back.png"
backDiv.style.cssText="width:36px;height:36px;text-align:center;line-height:220px;position:fixed;top:16px;left:12px;z-Index:999";
function sendWebViewJavascriptBridge(funName, param, callback) {
    if (window.WebViewJavascriptBridge) {
      window.WebViewJavascriptBridge.callHandler(
        funName,
        { param },
        (token) => {
          callback(token);
        }
      );
    } else {
      document.addEventListener(
        "WebViewJavascriptBridgeReady",
        () => {
          window.WebViewJavascriptBridge.callHandler(
            funName,
            { param },
            (token) => {
              callback(token);
            }
          );
        },
        false
      );
    }
}
backDiv.onclick =  function(){
    sendWebViewJavascriptBridge("backEvent");
};
var full =  document.getElementsByClassName("universal-control-panel__button universal-control-panel__button_fullscreen universal-control-panel__button_small")
if(full.length && full[0]){
    full[0].style.display = "none"
    document.body.appendChild(backDiv)
}
"""
        /**
         * The %s sits inside single quotes, so the formatted message becomes a JavaScript string
         * argument.
         */
        const val JS_HANDLE_MESSAGE_FROM_ANDROID =
                "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');"
        const val OCEG_RETURN_DATA = "oceg://return/"
        const val OCEG_OVERRIDE_SCHEMA = "oceg://"
        const val JAVA_SCRIPT = "WebViewJavascriptBridge.js"
        /**
         * Formatting with 3 and "x" gives HANDLER_CB_3_x.
         */
        const val HANDLER_CALLBACK_ID_FORMAT = "HANDLER_CB_%d_%s"
        const val EMPTY_STR = ""
        const val UNDERLINE_STR = "_"
        const val SPLIT_MARK = "/"

        fun webViewLoadLocalJs(view: WebView, path: String) {
            val stringBuilder = StringBuilder()
            val jsContent = readAssets(view.context, path) {
                // Lines are joined with no separator, so a whole-line comment would swallow all
                // later code; only lines that are entirely a comment are removed, and trailing
                // comments stay.
                it.readLines()
                        .filter { line ->
                            !line.matches(NOTATION_REGEX)
                        }.forEach { line ->
                    stringBuilder.append(line)
                }
                return@readAssets stringBuilder.toString()
            }
            // The javascript: prefix makes loadUrl evaluate the text in the current page instead
            // of navigating.
            view.loadUrl("javascript:$jsContent")
        }

    }
}
