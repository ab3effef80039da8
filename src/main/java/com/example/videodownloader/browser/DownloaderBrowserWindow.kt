/*
 * Hosts one browser tab whose view creation records the tab URL, hands the window to the addTab
 * callback, attaches the page clients and loads the current URL. The current URL is the trending
 * item's mainUrl when one is set, otherwise the last value stored by addTab or updateUrl, starting
 * at the Google home page. When a trending item is present, a second view plays that item's
 * Dailymotion embed and selectedSite is fixed to Dailymotion.
 */
package com.example.videodownloader.browser

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.data.trending.TrendingVideoModel

/**
 * The no-argument constructor leaves both callbacks null, so addTab and updateUrl then only store
 * the URL and notify no one.
 */
class DownloaderBrowserWindow(): DownloaderBrowser() {

    private var addTab:((DownloaderBrowserWindow) -> Unit)? = null
    private var updateTabs:((String) -> Unit)? = null
    private var trendingItem: TrendingVideoModel? = null
    private var currentUrl = googleWebsite

    constructor(addTab:((DownloaderBrowserWindow) -> Unit), updateTabs:((String) -> Unit), trendingItem: TrendingVideoModel? = null): this() {
        this.addTab = addTab
        this.updateTabs = updateTabs
        this.trendingItem = trendingItem
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = getBinding()

        // This runs before the clients are attached and the page loads, so the non-null tag
        // becomes the URL that getCurrentUrl returns unless a trending item overrides it.
        tag?.let { addTab(it) }
        applyWebSettings()
        trendingItem?.let { applyTrendingSettings(it) }
        // selectedSite is read once here, so the client keeps the site guessed from the URL at
        // creation time.
        binding.page.webViewClient = BrowserWebViewClient(binding.progress,
            databaseViewModel,
            requireContext(), selectedSite, this, trendingItem)
        binding.page.webChromeClient = BrowserWebChromeClient(binding.progress)

        binding.page.loadUrl(getCurrentUrl())
        applyFeatures()
    }

    override val selectedSite: SiteModel get() {
        val siteModel = if (trendingItem == null) null else getPlatformDailymotion()
        return siteModel ?: getCurrentUrl().getProbableWebsite()
    }

    fun getCurrentUrl(): String = trendingItem?.mainUrl ?: currentUrl

    private fun addTab(url: String) {
        currentUrl = url
        addTab?.invoke(this)
    }

    /**
     * Unlike addTab, this reports the new URL through updateTabs rather than passing the window
     * itself.
     */
    fun updateUrl(currentUrl: String) {
        this.currentUrl = currentUrl
        updateTabs?.invoke(currentUrl)
    }

    fun loadNewUrl(url: String) {
        getBinding().page.loadUrl(url)
    }

    fun applyTrendingSettings(item: TrendingVideoModel) {
        val binding = getBinding()
        val trendingPage = binding.trendingPage
        trendingPage.visibility = View.VISIBLE
        trendingPage.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowUniversalAccessFromFileURLs = false
        }
        trendingPage.isVerticalScrollBarEnabled = true
        trendingPage.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64)" +
                " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36"
        // The id is URL-encoded before it is placed in the embed src.
        val videoId = Uri.encode(item.id.toString())
        trendingPage.loadData(
            """<iframe class="youtube-player" style="width:100%;height:100%;position:absolute;left:0px;top:0px;overflow:hidden"
    frameborder="0" id="ytplayer" type="text/html" src="http://www.dailymotion.com/embed/video/${videoId}?fs=0&autoplay=1&ui-logo=0&sharing-enable=0&ui-highlight=fff">
</iframe>
""", "text/html", "UTF-8"
        )
    }
}
