/*
 * Restyles every page the WebView finishes loading by running a script that appends a style
 * element to the document head, so the text uses the app's bundled font and the body is
 * flex-centered.
 */
package net.brarilor.android.video_banner

import android.webkit.WebView
import android.webkit.WebViewClient

class AddDescriptionWebViewClient internal constructor() : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Injects the bundled regular font and centers the page body
        val js = """(function() {
    var style = document.createElement('style');
    style.type = 'text/css';
    style.innerHTML = `
        @font-face {
            font-family: 'MyCustomFont';
            src: url('file:///android_asset/fonts/regular.ttf');
        }
        body {
            font-family: 'MyCustomFont';
            display: flex;
            justify-content: center;
            align-items: center;
            margin: 0;
        }
    `;
    document.head.appendChild(style);
})();"""


        // A null view skips the injection, and the null callback discards the script's result.
        view?.evaluateJavascript(js, null)
    }
}
