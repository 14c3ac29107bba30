/*
 * Once a page finishes loading in the WebView, injects a style element that loads a font from the
 * app's assets and centers the body content with flexbox.
 */
package net.brarilor.android.smoothie

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Client of description webView.
 * Applies our pre-defined font to the description and centers it.
 */
internal class DescriptionWebViewClient : WebViewClient() {
    /**
     * Adds proper styles after loading the page in web view.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Wrapping the script in an immediately invoked function keeps its style variable out of
        // the page's global scope.
        val js =
            """
                (function() {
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
                })();
            """.trimIndent()
        // When the view is null, no script runs; the null callback discards the script's result.
        view?.evaluateJavascript(js, null)
    }
}
