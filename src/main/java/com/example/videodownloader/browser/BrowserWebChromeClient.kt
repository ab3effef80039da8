/*
 * Mirrors a WebView's page-load progress onto the given ProgressBar.
 */
package com.example.videodownloader.browser

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

class BrowserWebChromeClient(private val progressView: ProgressBar) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        // Progress arrives as 0 to 100, matching the bar's default maximum of 100.
        progressView.progress = newProgress
    }
}
