/*
 * Checks SettingsActivity's Wi-Fi switch, homepage dialog, history and cookie clearing and its
 * tutorial link. It also checks that a homepage saved there is the page a new MainActivity tab
 * opens. The second test checks that work waiting on an interstitial ad still runs when no ad
 * loads: page switches, video playback and each ad class's fail callback. main() builds a fresh
 * activity on every call.
 */
package com.example.videodownloader

import android.content.Intent
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.ads.BottomSheetBtnClickInterstatial
import com.example.videodownloader.ads.InterstitialAdClass
import com.example.videodownloader.ads.WebviewIconsClickInterstatial
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.download.startDownloading
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.SettingsActivity
import com.example.videodownloader.ui.activities.TutorialActivity
import com.example.videodownloader.ui.dialogs.HomepageDialog
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.utils.MySharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SettingsAndAdsTest : AppTest() {

    /**
     * Unlike the lazy properties in the other tests, each call builds a new activity.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
        .setup().get().also { idle() }

    @Test
    fun settingsKeepTheWifiSwitchAndHomepageAndClearHistory() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.tv_wifi).tap()
        // Tapping the row flips both the switch and the stored Wi-Fi-only preference.
        assertTrue(settings.findViewById<SwitchCompat>(R.id.switch_wifi).isChecked && MySharedPreferences(app).getDownloadWithWifi())
        // With only a cellular network and Wi-Fi-only on, startDownloading shows a toast and
        // starts no service.
        setNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        startDownloading(app, DownloadQueue(0, "https://cdn/v.mp4", "p", "n", "mp4", 1, "https://m.facebook.com/", "360p", "", ""), 1)
        assertEquals("No Wi-Fi connection found", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedService())

        settings.findViewById<View>(R.id.tv_homepage1).tap()
        val dialog = ShadowDialog.getLatestDialog() as HomepageDialog
        // Types the text, presses yes and returns the newest toast. The three calls cover an empty
        // field, a malformed URL and a valid one.
        val homepage = { text: String ->
            dialog.findViewById<EditText>(R.id.ed_homepage).setText(text)
            dialog.findViewById<View>(R.id.btn_yes).tap()
            ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Enter a homepage", homepage(""))
        assertEquals("Invalid URL", homepage("not a page"))
        assertEquals("Homepage changed", homepage("https://vimeo.com/watch"))
        // The saved homepage is shown in the settings row.
        assertEquals("https://vimeo.com/watch", settings.findViewById<TextView>(R.id.tv_homepage2).text)

        // Inserts one history entry so the clear action has something to remove.
        koin<DatabaseViewModel>().insertHistory("https://page")
        settings.findViewById<View>(R.id.tv_clear_history).tap()
        (ShadowDialog.getLatestDialog() as SimpleDialog).findViewById<View>(R.id.btn_yes).tap()
        assertTrue(koin<DatabaseRepository>().getHistory().isEmpty())
        assertEquals("History cleared successfully", ShadowToast.getTextOfLatestToast())
        // Cookie clearing is checked only through its toast.
        settings.findViewById<View>(R.id.tv_clear_cookies).tap()
        (ShadowDialog.getLatestDialog() as SimpleDialog).findViewById<View>(R.id.btn_yes).tap()
        assertEquals("Cookies cleared successfully", ShadowToast.getTextOfLatestToast())

        settings.findViewById<View>(R.id.tv_tutorial).tap()
        val toTutorial = shadowOf(settings).nextStartedActivity
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, toTutorial).setup().get()
        // Opened from settings, the tutorial's skip finishes it without starting another activity.
        tutorial.findViewById<View>(R.id.tv_skip).tap()
        assertTrue(tutorial.isFinishing)
        assertNull(shadowOf(tutorial).nextStartedActivity)
        settings.findViewById<View>(R.id.iv_back).tap()
        assertTrue(settings.isFinishing)

        val main = main()
        main.findViewById<View>(R.id.iv_menu).tap()
        main.findViewById<View>(R.id.tv_add_new_tab).tap()
        idle(1_000)
        // A new tab in a fresh MainActivity opens the homepage saved above.
        assertEquals("https://vimeo.com/watch", main.browserTabsAdaptor.currentWindow!!.getCurrentUrl())
    }

    @Test
    fun jobsThatWaitOnAnInterstitialGoOnWhenItFailsToLoad() {
        val main = main()
        // The remote config value of 1 puts bottom-button taps behind an interstitial.
        assertEquals(1, koin<DatabaseRepository>().getRemoteConfig().mainScreenBottomBtnClickInterstatial.value)
        val options = main.findViewById<RecyclerView>(R.id.rv_tabs)
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        options.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        idle(1_000)
        options.findViewHolderForAdapterPosition(3)!!.itemView.tap()
        // Tapping option 3 shows the activity's waiting dialog.
        assertTrue(main.dialog in ShadowDialog.getShownDialogs())
        idle(1_000)
        assertEquals(3, pager.currentItem)
        // Once the ad fails, the dialog closes and the pager still moves to page 3.
        assertFalse(main.dialog!!.isShowing)

        var played = 0
        // Both calls run their callback, although no ad is shown.
        repeat(2) { main.playVideoAfterAd { played++ } }
        idle()
        assertEquals(2, played)

        var goneOn = 0
        var failed = 0
        InterstitialAdClass.getInstance().loadInterstitialAd(main)
        // Only these two loads take a failure callback, so the expected count is 2.
        BottomSheetBtnClickInterstatial.getInstance().loadInterstitialAd(main, {}, { failed++ }, {})
        WebviewIconsClickInterstatial.getInstance().loadInterstitialAd(main, {}, { failed++ }, {})
        idle()
        assertEquals(2, failed) // each reports its failure once, when its retries stop
        // With no ad loaded, each of the three show calls runs its fail callback once, which gives
        // 3.
        InterstitialAdClass.getInstance().showInterstitialAdNew(main, failListener = { goneOn++ })
        BottomSheetBtnClickInterstatial.getInstance().showInterstitialAdNew(main) { goneOn++ }
        WebviewIconsClickInterstatial.getInstance().showInterstitialAdNew(main) { goneOn++ }
        idle()
        assertEquals(3, goneOn)
    }
}
