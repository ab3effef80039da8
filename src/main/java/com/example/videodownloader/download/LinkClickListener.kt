/*
 * Callback contract for code that must react once a link's URL has been opened.
 */
package com.example.videodownloader.download

interface LinkClickListener {
    fun onLinkOpened(url: String)
}
