/*
 * Robolectric tests of the trending tab in MainActivity, fed by JSON that serve() registers for
 * the videos API path. The first test checks the row texts and the bookmark and share buttons,
 * then checks that tapping a row starts TrendingPlayerActivity, which it builds from that intent.
 * The second test runs the btn_load retry through an empty list, an HTTP 500 and no network, and
 * then a successful load.
 */
package com.example.videodownloader

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.trending.TrendingVideoModel
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.TrendingPlayerActivity
import com.example.videodownloader.ui.fragments.TrendingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class TrendingTest : AppTest() {

    private val api = "api.dailymotion.com/videos"
    /**
     * Fields scale with n: video(2) gives duration 120, duration_formatted "02:00" and views_total
     * 20, which the row shows as "20 views | 02:00".
     */
    private fun video(n: Int) = """{"id":"x$n","title":"Video $n","duration":${60 * n},"duration_formatted":"0$n:00","views_total":${n * 10},
        "channel.name":"news","thumbnail_360_url":"https://t/$n.jpg","url":"https://www.dailymotion.com/video/x$n"}"""

    /**
     * Built on first access with source=splash, taken through setup() and then idled; every view
     * helper below reaches the UI through it.
     */
    private val main: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
            .setup().get().also { idle() }
    }
    /**
     * Looked up again on every access; single() fails unless exactly one TrendingFragment is
     * attached, and requireView() fails before its view exists.
     */
    private val trendingTab get() = main.supportFragmentManager.fragments.filterIsInstance<TrendingFragment>().single().requireView()
    private fun list() = trendingTab.findViewById<RecyclerView>(R.id.rv_trending)
    /**
     * Page 1 of the pager is the trending tab; both tests depend on that index.
     */
    private fun showTrending() = main.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1).also { idle(1_000) }
    private fun noData() = trendingTab.findViewById<View>(R.id.tv_no_data).visibility == View.VISIBLE

    @Test
    fun trendingVideosFromTheApiAreListedAndPlayOpensTheTrendingPlayer() {
        serve(api, """{"list":[${video(1)},${video(2)},${video(3)}]}""")
        showTrending()
        trendingTab.findViewById<View>(R.id.iv_list).tap()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // wait also needs row 2 bound before all three rows are read.
        waitFor { list().adapter!!.itemCount == 3 && list().findViewHolderForAdapterPosition(2) != null }
        // A lambda, so each call fetches the current holders again after taps that may rebind
        // rows.
        val rows = { (0..2).map { list().findViewHolderForAdapterPosition(it)!!.itemView } }
        assertEquals(listOf("Video 1", "Video 2", "Video 3"), rows().map { it.findViewById<TextView>(R.id.tv_title).text })
        assertEquals("20 views | 02:00", rows()[1].findViewById<TextView>(R.id.tv_detail).text)
        rows()[0].findViewById<View>(R.id.iv_delete).tap()
        // Tapping iv_delete is expected to leave exactly the first video's URL among the
        // bookmarks.
        assertEquals(listOf("https://www.dailymotion.com/video/x1"), koin<DatabaseRepository>().getAllBookmarks().map { it.url })
        rows()[0].findViewById<View>(R.id.iv_share).tap()
        // nextStartedActivity takes the chooser intent off the queue, so the next call returns the
        // intent from the row tap.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        rows()[1].tap()
        idle()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(TrendingPlayerActivity::class.java.name, play.component!!.className)
        assertEquals("Video 2", play.getParcelableExtra<TrendingVideoModel>("trendingPlayerItem")!!.title)

        // Robolectric records started activities without launching them, so the player is built
        // here from the captured intent.
        val player = Robolectric.buildActivity(TrendingPlayerActivity::class.java, play).setup().get()
        idle(1_000)
        val window = player.supportFragmentManager.findFragmentByTag("trendingPlayerItem") as com.example.videodownloader.browser.DownloaderBrowserWindow
        assertEquals(View.VISIBLE, window.binding.trendingPage.visibility)
        assertEquals("https://www.dailymotion.com/video/x2", shadowOf(window.binding.page as WebView).lastLoadedUrl)
        assertTrue(window.selectedSite.isDailyMotionSite)
        player.onBackPressed()
        assertTrue(player.isFinishing)
    }

    @Test
    fun anEmptyListAServerErrorAndOfflineShowTheErrorStateAndRetrySaysWhy() {
        serve(api, """{"list":[]}""")
        showTrending()
        waitFor { noData() }
        trendingTab.findViewById<View>(R.id.btn_load).tap()
        waitFor { ShadowToast.getTextOfLatestToast() == "No videos found" }
        serve(api, "down", 500)
        trendingTab.findViewById<View>(R.id.btn_load).tap()
        waitFor { ShadowToast.getTextOfLatestToast() == "Failed to get videos" }
        // With no network the retry gives the offline toast; Wi-Fi is restored before the final,
        // successful load.
        setNetwork(null)
        trendingTab.findViewById<View>(R.id.btn_load).tap()
        waitFor { ShadowToast.getTextOfLatestToast() == "No internet connection" }
        setNetwork(android.net.NetworkCapabilities.TRANSPORT_WIFI)
        // This item has no views_total or duration; the detail expected below is "100 views |
        // 00:09".
        serve(api, """{"list":[{"id":"x9","title":"No views field","duration_formatted":"00:09"}]}""")
        trendingTab.findViewById<View>(R.id.btn_load).tap()
        waitFor { !noData() && list().adapter!!.itemCount == 1 }
        trendingTab.findViewById<View>(R.id.iv_list).tap()
        idle(1_000)
        assertEquals("100 views | 00:09", list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_detail).text)
    }
}
