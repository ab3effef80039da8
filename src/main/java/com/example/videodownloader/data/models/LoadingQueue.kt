/*
 * Immutable record of a URL to load, with its title, website and page.
 */
package com.example.videodownloader.data.models

data class LoadingQueue(
    val loadingUrl: String,
    val title: String?,
    val website: String,
    val page: String?
)
