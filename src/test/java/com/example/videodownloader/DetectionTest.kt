/*
 * Drives MainActivity's browser tabs and their BrowserWebViewClient to check how videos are
 * detected on each supported site and how the queue and download buttons react. Pages are opened
 * through the home fragment. The test then calls the client's onLoadResource or
 * doUpdateVisitedHistory by hand, as the WebView would, while AppTest's local server answers the
 * resource and API requests that detection makes. Detection finishes in the background, so each
 * check polls the repository's download queue with waitFor before reading its single row.
 * Clipboard copies act as links shared from other apps, and setNetwork switches the device offline
 * or to cellular.
 */
package com.example.videodownloader

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.NetworkDispatcher
import com.example.videodownloader.browser.BrowserWebViewClient
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.download.services.DownloadService1
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.WhatsappActivity
import com.example.videodownloader.ui.dialogs.QueueDialog
import com.example.videodownloader.utils.MySharedPreferences
import com.example.videodownloader.utils.simpleVolleyGet
import com.example.videodownloader.utils.simpleVolleyPost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DetectionTest : AppTest() {

    /**
     * The activity is built lazily on first use with the same source extra every test here uses,
     * and the looper is run once so its first posted tasks finish.
     */
    private val main: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
            .setup().get().also { idle() }
    }
    private val repository get() = koin<DatabaseRepository>()
    private fun tabs() = main.browserTabsAdaptor.itemCount
    private fun page() = main.browserTabsAdaptor.currentWindow!!.binding.page as WebView
    /**
     * Reads the WebViewClient that Robolectric recorded on the current page, so the detection
     * calls below reach the app's own client.
     */
    private fun client() = shadowOf(page()).webViewClient as BrowserWebViewClient
    /**
     * Every call here passes true as the second argument. The one second of looper time lets the
     * new tab and its page appear.
     */
    private fun openPage(url: String) = main.getHomeFragment().launchWebPage(url, true).also { idle(1_000) }
    private fun site(position: Int) =
        main.findViewById<RecyclerView>(R.id.rv_sites).findViewHolderForAdapterPosition(position)!!.itemView
    private fun copy(text: String) =
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("link", text))

    @Test
    fun siteGridAndSearchBoxOpenPagesInTabsAndRefuseEmptyTextAndOffline() {
        // The home grid shows eight sites. The URLs and the started activity asserted below show
        // that positions 3, 1 and 4 open Vimeo, Dailymotion and WhatsApp.
        assertEquals(8, main.findViewById<RecyclerView>(R.id.rv_sites).adapter!!.itemCount)
        site(3).tap()
        idle(1_000)
        assertEquals("https://vimeo.com/watch", main.browserTabsAdaptor.currentWindow!!.getCurrentUrl())
        // Back from a page returns to the home page, so the next site tap opens a further tab.
        main.onBackPressed()
        site(1).tap()
        waitFor { shadowOf(page()).lastLoadedUrl == "https://www.dailymotion.com/" }
        main.onBackPressed()
        site(4).tap()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(WhatsappActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val search = main.findViewById<EditText>(R.id.ed_search)
        search.setText("funny cats")
        main.findViewById<View>(R.id.iv_search).tap()
        idle(1_000)
        // The space in the typed text is encoded as %20 in the search query.
        assertEquals("https://google.com/search?q=funny%20cats", main.browserTabsAdaptor.currentWindow!!.getCurrentUrl())
        main.onBackPressed()
        search.setText("")
        search.requestFocus()
        main.findViewById<View>(R.id.iv_search).tap()
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast())
        // With no transport the device counts as offline, so openPage only toasts and adds no tab.
        // That leaves the three tabs opened above for Vimeo, Dailymotion and the search; the
        // WhatsApp tile started an activity instead.
        setNetwork(null)
        openPage("vimeo.com")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals(3, tabs())
    }

    @Test
    fun aSiteInterstitialThatAnswersAfterTheScreenIsGoneOpensNothing() {
        // With socialAds at 1 a site tap goes through an interstitial first. The screen is
        // destroyed before the looper runs, so the later answer must open no tab.
        MyApp.socialAds = 1
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash")).setup()
        idle()
        // performClick, not tap(): the stand-in answers as soon as the looper runs, which tap() lets it do
        screen.get().findViewById<RecyclerView>(R.id.rv_sites).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        screen.pause().stop().destroy()
        idle(1_000)
        assertEquals(0, screen.get().browserTabsAdaptor.itemCount)
    }

    @Test
    fun aVideoResourceOfAFacebookPageFillsTheQueueAndANewPageClearsIt() {
        openPage("https://m.facebook.com/watch")
        // The asserted size of 4096 matches the length of the bytes served here.
        serve("video.xx.fbcdn.net/v/clip.mp4", ByteArray(4096))
        client().onLoadResource(page(), "https://video.xx.fbcdn.net/v/clip.mp4")
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        val item = repository.getDownloadQueue().single()
        assertTrue(item.downloadUrl.endsWith("video.xx.fbcdn.net/v/clip.mp4"))
        assertEquals(listOf("https://m.facebook.com/watch", "mp4", 4096L, "https://m.facebook.com/", "360p"),
            listOf(item.pageUrl, item.contentType, item.size, item.website, item.quality))
        // Visiting another URL clears the queue synchronously; no waiting is needed before the
        // check.
        client().doUpdateVisitedHistory(page(), "https://m.facebook.com/other", false)
        assertTrue(repository.getDownloadQueue().isEmpty())
    }

    @Test
    fun dailymotionChunksGetTheirQualityAndTheVideoFromTheJsonApi() {
        openPage("https://www.dailymotion.com/video/x8abcd1")
        // The chunk URL carries frag(1), and the queued download URL replaces that segment with
        // FRAGMENT. DownloadsTest serves chunks for such an item as frag(1), frag(2), and so on.
        serve("proxy-05.dailymotion.com/sec/frag(1)/video_mp4_h264_aac_hd.ts", ByteArray(2048), type = "video/mp2t")
        serve("www.dailymotion.com/json/video/x8abcd", """{"title":"Surf","duration":10,"duration_formatted":"0:10","thumbnail_url":"https://t/1.jpg"}""")
        client().onLoadResource(page(), "https://proxy-05.dailymotion.com/sec/frag(1)/video_mp4_h264_aac_hd.ts")
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        val item = repository.getDownloadQueue().single()
        assertTrue(item.downloadUrl.endsWith("/sec/FRAGMENT/video_mp4_h264_aac_hd.ts"))
        // The size of 1,500,000 is not the 2048 bytes served. It is an estimate from the 720p
        // quality and the 10-second duration, as the getVideoSize checks at the end also show.
        assertEquals(listOf("Surf", "ts", 1_500_000L, "720p", "https://t/1.jpg", "0:10"),
            listOf(item.name, item.contentType, item.size, item.quality, item.thumbnailUrl, item.duration))
        // The API now answers with HTML. Revisiting the page clears the queue, so the chunk is
        // detected again. The name then falls back to one starting with "Dailymotion ", while the
        // quality still comes from the chunk URL.
        serve("www.dailymotion.com/json/video/x8abcd", "<html>Sorry</html>", type = "text/html")
        client().doUpdateVisitedHistory(page(), "https://www.dailymotion.com/video/x8abcd1", false)
        client().onLoadResource(page(), "https://proxy-05.dailymotion.com/sec/frag(1)/video_mp4_h264_aac_hd.ts")
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        val guess = repository.getDownloadQueue().single()
        assertEquals(listOf(true, "720p"), listOf(guess.name.startsWith("Dailymotion "), guess.quality))
    }

    @Test
    fun vimeoPagesAskTheConfigApiForTheProgressiveFiles() {
        openPage("https://vimeo.com/76979871")
        serve("vod.vimeocdn.com/720.mp4", ByteArray(3000))
        serve("vod.vimeocdn.com/360.mp4", ByteArray(100))
        serve("player.vimeo.com/video/76979871/config", """{"request":{"files":{"progressive":[
            {"url":"https://vod.vimeocdn.com/720.mp4","quality":"720p"},{"url":"https://vod.vimeocdn.com/360.mp4","quality":"360p"}]}},
            "video":{"title":"Ocean","duration":75,"thumbs":{"640":"https://i.vimeocdn.com/640.jpg"}}}""")
        // Vimeo detection starts from the visited-history update, with no resource load, and asks
        // the player config API for its progressive files.
        client().doUpdateVisitedHistory(page(), "https://vimeo.com/76979871", false)
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        // The fixed wait gives any further file time to be added, so single() also shows that only
        // the 720p file is queued.
        Thread.sleep(200); idle()
        val item = repository.getDownloadQueue().single()
        // The 75-second duration is formatted as 01:15, and the name joins the title and the
        // quality.
        assertEquals(listOf("https://vod.vimeocdn.com/720.mp4", "Ocean 720p", 3000L, "https://vimeo.com/watch", "https://i.vimeocdn.com/640.jpg", "01:15"),
            listOf(item.downloadUrl, item.name, item.size, item.website, item.thumbnailUrl, item.duration))
    }

    @Test
    fun aCopiedTweetLinkIsLookedUpThroughItsApi() {
        openPage("https://mobile.twitter.com/home")
        serve("clipfetch.example/api/index.php", """{"state":"success","videos":[
            {"type":"video","url":"https://video.twimg.com/ext_tw_video/1/pu/vid/1280x720/a.mp4","size":5000,"text":"A goal","duration":12,"thumb":"https://t/2.jpg"},
            {"type":"photo","url":"https://pbs.twimg.com/b.jpg"}]}""")
        // The profile link and the empty clip come first. Only the status link's lookup fills the
        // queue, and of the API's two entries only the video entry is queued.
        copy("https://twitter.com/someone")
        copy("")
        copy("https://twitter.com/someone/status/14567?s=20")
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        val item = repository.getDownloadQueue().single()
        // The quality 1280p matches the width in the video URL's size segment, and the duration is
        // kept as the text 12.
        assertEquals(listOf("A goal", 5000L, "https://mobile.twitter.com", "1280p", "12"),
            listOf(item.name, item.size, item.website, item.quality, item.duration))

        // Later lookups share the request queue: they start no more Volley dispatcher threads
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        var answered = 0
        repeat(2) {
            app.simpleVolleyPost("https://clipfetch.example/api/index.php", "id=1") { _, _ -> answered++ }
            app.simpleVolleyGet("https://clipfetch.example/api/index.php") { _, _ -> answered++ }
        }
        // Waiting for all four callbacks makes sure each request was dispatched before the threads
        // are counted again.
        waitFor { answered == 4 }
        assertEquals(before, dispatchers())
    }

    @Test
    fun aCopiedInstagramLinkIsLookedUpAndALoginPageInsteadOfItsJsonAddsNothing() {
        openPage("https://www.instagram.com/")
        // The LOGIN post is served as HTML where the lookup expects JSON.
        serve("www.instagram.com/p/LOGIN", "<html>Log in</html>", type = "text/html")
        serve("www.instagram.com/p/CLIP", """{"graphql":{"shortcode_media":{"is_video":true,
            "video_url":"https://cdn.cdninstagram.com/v.mp4","thumbnail_src":"https://t/3.jpg","video_duration":9}}}""")
        serve("cdn.cdninstagram.com/v.mp4", ByteArray(2500))
        copy("https://www.instagram.com/p/LOGIN/")
        // The queue must stay empty, so there is nothing to poll for; a fixed wait gives the
        // failed lookup time to finish.
        Thread.sleep(300); idle()
        assertTrue(repository.getDownloadQueue().isEmpty())
        copy("") // the browser skips every second change of the clipboard
        copy("https://www.instagram.com/p/CLIP/")
        waitFor { repository.getDownloadQueue().isNotEmpty() }
        val item = repository.getDownloadQueue().single()
        assertEquals(listOf("https://cdn.cdninstagram.com/v.mp4", 2500L, "https://www.instagram.com", "https://t/3.jpg", "9"),
            listOf(item.downloadUrl, item.size, item.website, item.thumbnailUrl, item.duration))
    }

    @Test
    fun theDownloadButtonOpensTheQueueWhoseDownloadStartsAFreeServiceOrIsRefused() {
        openPage("https://m.facebook.com/watch")
        // With nothing detected on the page, the download button only toasts.
        main.findViewById<View>(R.id.iv_download).tap()
        assertEquals("No video detected", ShadowToast.getTextOfLatestToast())
        val item = DownloadQueue(0, "https://cdn/v.mp4", "https://m.facebook.com/watch", "Clip", "mp4", 10L, "https://m.facebook.com/", "360p", "", "")
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        // Each call returns to the page if needed, taps download and then the queue dialog's
        // download button, and returns the latest toast text.
        val download = {
            if (pager.currentItem != 0) { // back to the page: the Home option, then the page from the tab list
                main.findViewById<RecyclerView>(R.id.rv_tabs).findViewHolderForAdapterPosition(0)!!.itemView.tap()
                main.findViewById<View>(R.id.iv_tabs).tap()
                main.findViewById<RecyclerView>(R.id.recycler_view).also { idle(1_000) }.findViewHolderForAdapterPosition(0)!!.itemView.tap()
            }
            idle(1_500)
            main.findViewById<View>(R.id.iv_download).tap()
            idle()
            (ShadowDialog.getLatestDialog() as QueueDialog).findViewById<View>(R.id.btn_download).tap()
            idle()
            ShadowToast.getTextOfLatestToast()
        }
        koin<com.example.videodownloader.data.database.DatabaseViewModel>().addItemInQueue(item)
        // The first start takes service 1 and moves the pager to item 2, the progress tab.
        assertEquals("Download Started …", download())
        val started = shadowOf(app).nextStartedService
        assertEquals(DownloadService1::class.java.name, started.component!!.className)
        assertEquals(2, pager.currentItem)
        // The same URL now has a progress row, so a second start is refused.
        assertEquals("Item already downloading", download())
        // Cancelling frees the URL. With Wi-Fi-only downloads on and a cellular network, the third
        // start is refused for the network instead.
        repository.cancelInProgress(item.downloadUrl)
        MySharedPreferences(app).setDownloadWithWifi(true)
        setNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        download()
        assertEquals("No Wi-Fi connection found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dailymotionQualityAndSizeAndFileTypeRules() {
        openPage("https://www.dailymotion.com/video/x8abcd1")
        val client = client()
        // The quality is read from the suffix before .ts: _l2, _ld, none, _hq and _hd give 144p up
        // to 720p. Any other suffix, or a URL without this pattern, gives Unknown Quality.
        assertEquals(listOf("144p", "240p", "360p", "480p", "720p", "Unknown Quality"),
            listOf("_l2", "_ld", "", "_hq", "_hd", "_xx").map { client.getDailymotionQuality("https://d/FRAGMENT/v_mp4_h264_aac$it.ts") })
        assertEquals("Unknown Quality", client.getDailymotionQuality("https://www.dailymotion.com/cdn/H264-1280x720/video/x8abcd.mp4"))
        assertEquals(listOf(300_000L, 600_000L), listOf("144p", "4K").map { client.getVideoSize(it, 10) })
        // The file type comes from the MIME type: video/mp2t gives ts, both webm types give webm,
        // and video/mp4 gives mp4.
        assertEquals(listOf("ts", "webm", "webm", "mp4"), listOf("video/mp2t", "video/webm", "audio/webm", "video/mp4").map { client.getVideoType(it) })
    }
}
