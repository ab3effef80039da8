package com.example.videodownloader.browser

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

// The browser page of a tab (fragment_browse_video)
class CustomWebWindow(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs)
