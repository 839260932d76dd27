// Page side of the bridge. BridgeUtils.webViewLoadLocalJs joins the lines without separators and drops
// whole-line comments, so every statement ends with a semicolon and no comment follows code on a line.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    function callHandler(handlerName, data, callback) {
        var callbackId = null;
        if (callback) {
            callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[callbackId] = callback;
        }
        var result = window.ocegBridgeInterface[handlerName](JSON.stringify(data === undefined ? null : data), callbackId);
        return result;
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
            return;
        }
        var handler = handlers[message.handlerName];
        var answer = function (responseData) {
            var text = typeof responseData === 'string' ? responseData : JSON.stringify(responseData);
            window.ocegBridgeInterface.responseToNative(text, message.handlerId);
        };
        if (handler) {
            handler(message.data, answer);
        }
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
