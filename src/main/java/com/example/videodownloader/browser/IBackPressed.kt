package com.example.videodownloader.browser

/**
 * Implemented by screens that handle the Back press themselves.
 */
interface IBackPressed {
    fun onBackPressed()
}
