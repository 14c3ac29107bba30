// Stand-in for androidx.webkit, which no registry here serves: the members IMA calls, for a WebView
// that, like Robolectric's, has none of the optional features.
package androidx.webkit

import android.net.Uri
import android.webkit.WebView

object WebViewFeature {
    @JvmStatic
    fun isFeatureSupported(feature: String): Boolean = false
}

object WebViewCompat {
    @JvmStatic
    fun addWebMessageListener(webView: WebView, jsObjectName: String, allowedOriginRules: Set<String>, listener: WebMessageListener) {
        throw UnsupportedOperationException("WEB_MESSAGE_LISTENER is not supported by this WebView")
    }

    @JvmStatic
    fun removeWebMessageListener(webView: WebView, jsObjectName: String) {
        throw UnsupportedOperationException("WEB_MESSAGE_LISTENER is not supported by this WebView")
    }

    interface WebMessageListener {
        fun onPostMessage(view: WebView, message: WebMessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy)
    }
}

class WebMessageCompat(val data: String?)

abstract class JavaScriptReplyProxy {
    abstract fun postMessage(message: String)
}
