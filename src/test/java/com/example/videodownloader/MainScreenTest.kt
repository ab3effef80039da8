/*
 * Drives a MainActivity, launched with the "splash" source extra, through its left drawer, browser
 * tabs, history, bookmarks and back key. Each test checks the views, started intents, toasts and
 * DatabaseRepository contents that its actions leave behind. Every helper goes through the lazy
 * main property, so clicks, drawer rows and the current browser window all belong to one activity
 * per test. drawerItem reads whichever list the drawer shows last, so it only gives the wanted
 * rows after menu or iv_tabs has opened that list.
 */
package com.example.videodownloader

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.browser.DownloaderBrowserWindow
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.SettingsActivity
import com.example.videodownloader.ui.dialogs.SimpleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainScreenTest : AppTest() {

    /**
     * Created on first use, so a test gets its activity only when a helper first touches it.
     */
    private val main: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
            .setup().get().also { idle() }
    }
    /**
     * A getter, so each read asks koin again instead of keeping one instance.
     */
    private val repository get() = koin<DatabaseRepository>()
    /**
     * Taps the view, then runs frames over the window's decor view before the next step reads the
     * screen.
     */
    private fun click(id: Int) = main.findViewById<View>(id).tap().also { frames(main.window.decorView) }
    // A left-drawer item, reached as a user reaches it: the menu button opens the drawer
    private fun menu(id: Int) { click(R.id.iv_menu); click(id) }
    /**
     * The same RecyclerView id shows history, bookmarks or tabs, depending on which list was
     * opened last.
     */
    private fun drawerList() = main.findViewById<RecyclerView>(R.id.recycler_view).also { idle(1_000) }
    /**
     * `!!` fails the test when no row is bound at that position.
     */
    private fun drawerItem(position: Int) = drawerList().findViewHolderForAdapterPosition(position)!!.itemView
    /**
     * `!!` fails when no tab is open, so callers first open one through tv_add_new_tab.
     */
    private fun window(): DownloaderBrowserWindow = main.browserTabsAdaptor.currentWindow!!
    /**
     * The cast fails unless the newest dialog is a SimpleDialog, so this must directly follow the
     * action that asks for confirmation.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as SimpleDialog).findViewById<View>(R.id.btn_yes).tap()

    // The page a tab's WebView visits, as the WebView reports it to the app's client
    private fun visit(url: String) {
        val page = window().binding.page
        // Only the client's history callback runs; no page is loaded.
        shadowOf(page as WebView).webViewClient.doUpdateVisitedHistory(page, url, false)
        idle()
    }

    @Test
    fun leftDrawerOpensNewTabSettingsShareAndRating() {
        // The first new tab gives an adaptor count of 1 and a tab badge of "1".
        menu(R.id.tv_add_new_tab)
        assertEquals(1, main.browserTabsAdaptor.itemCount)
        assertEquals("1", main.findViewById<TextView>(R.id.tv_tabs).text)
        menu(R.id.tv_settings)
        // Each menu action is checked through the next intent the activity started, which also
        // takes that intent off the queue.
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        menu(R.id.tv_share_app)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        menu(R.id.tv_rate_us)
        assertTrue(main.rateUsDialog.isShowing)
    }

    @Test
    fun historyIsKeptListedNewestFirstOpenedRemovedAndCleared() {
        menu(R.id.tv_history)
        // With no history yet, the empty view shows; back closes the drawer before it is opened
        // again.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_empty).visibility)
        main.onBackPressed()
        menu(R.id.tv_add_new_tab)
        visit("https://www.dailymotion.com/")
        visit("https://vimeo.com/watch")
        menu(R.id.tv_history)
        // Newest first: vimeo was visited last, so it is row 0.
        assertEquals("https://vimeo.com/watch", drawerItem(0).findViewById<TextView>(R.id.tv_title).text)
        // Row 1 is dailymotion; opening it adds a tab next to the one already open, so the count
        // becomes 2.
        drawerItem(1).tap()
        idle(1_000)
        assertEquals(2, main.browserTabsAdaptor.itemCount)
        menu(R.id.tv_history)
        // Removes row 0, vimeo.
        drawerItem(0).findViewById<View>(R.id.iv_remove).tap()
        assertEquals("History removed successfully", ShadowToast.getTextOfLatestToast())
        // distinct() lets the check pass whether dailymotion was stored once or again when it was
        // opened from history.
        assertEquals(listOf("https://www.dailymotion.com/"), repository.getHistory().map { it.url }.distinct())
        click(R.id.iv_delete_all)
        confirm()
        assertTrue(repository.getHistory().isEmpty())
        // A URL that is not in history takes the failure path and shows its toast.
        koin<com.example.videodownloader.data.database.DatabaseViewModel>().removeHistory(main, "https://gone")
        assertEquals("Could not remove history", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bookmarkButtonTogglesTheCurrentPageAndTheDrawerOpensAndDeletesThem() {
        menu(R.id.tv_bookmarks)
        assertEquals("No bookmarks found", main.findViewById<TextView>(R.id.tv_empty).text)
        main.onBackPressed()
        menu(R.id.tv_add_new_tab)
        visit("https://vimeo.com/watch")
        // iv_rate toggles a bookmark on the current page: the first tap adds vimeo and the second
        // removes it.
        click(R.id.iv_rate)
        assertEquals(listOf("https://vimeo.com/watch"), repository.getAllBookmarks().map { it.url })
        click(R.id.iv_rate)
        assertTrue(repository.getAllBookmarks().isEmpty())
        // Bookmarks vimeo again, then dailymotion, which leaves two rows.
        click(R.id.iv_rate)
        visit("https://www.dailymotion.com/")
        click(R.id.iv_rate)
        menu(R.id.tv_bookmarks)
        assertEquals(2, drawerList().adapter!!.itemCount)
        // Opening a bookmark adds a second tab.
        drawerItem(0).tap()
        idle(1_000)
        assertEquals(2, main.browserTabsAdaptor.itemCount)
        menu(R.id.tv_bookmarks)
        // Deletes one bookmark with a toast; delete-all after confirmation then empties the rest.
        drawerItem(0).findViewById<View>(R.id.iv_remove).tap()
        assertEquals("Bookmark deleted successfully", ShadowToast.getTextOfLatestToast())
        click(R.id.iv_delete_all)
        confirm()
        assertTrue(repository.getAllBookmarks().isEmpty())
    }

    @Test
    fun browserTabsAreCountedSwitchedClosedAndAllRemoved() {
        menu(R.id.tv_add_new_tab)
        menu(R.id.tv_add_new_tab)
        menu(R.id.tv_add_new_tab)
        assertEquals("3", main.findViewById<TextView>(R.id.tv_tabs).text)
        // iv_tabs shows the open tabs in the same drawer list, under the heading "All Tabs".
        click(R.id.iv_tabs)
        assertEquals("All Tabs", main.findViewById<TextView>(R.id.tv_heading).text)
        drawerItem(0).tap()
        idle()
        // Tapping a tab row makes that tab's window view visible.
        assertEquals(View.VISIBLE, main.browserTabsAdaptor.currentWindow!!.requireView().visibility)
        click(R.id.iv_tabs)
        // Closing the third tab drops the badge from 3 to 2.
        drawerItem(2).findViewById<View>(R.id.iv_delete).tap()
        idle(1_000)
        assertEquals("2", main.findViewById<TextView>(R.id.tv_tabs).text)
        click(R.id.iv_delete_all)
        confirm()
        // Waits, because the tabs are removed after the confirmation rather than at once.
        waitFor { main.browserTabsAdaptor.itemCount == 0 }
        assertFalse(main.browserVisible())
    }

    @Test
    fun backAsksForARatingFiveStarsOpensTheStoreThenBackOffersExit() {
        // The first back on the home page asks for a rating. Five stars plus yes opens the store
        // page for this package and records that the user has rated.
        main.onBackPressed()
        val rating = main.rateUsDialog
        rating.findViewById<RatingBar>(R.id.ratingBarRateUs).rating = 5f
        rating.findViewById<View>(R.id.dialogYesButton).tap()
        assertEquals("market://details?id=com.example.videodownloader", shadowOf(main).nextStartedActivity.data.toString())
        assertTrue(main.getAlreadyRated())
        main.onBackPressed()
        // Once rated, back shows the same dialog with the rating bar hidden, and its yes button
        // finishes the activity.
        assertNull(main.rateUsDialog.findViewById<View>(R.id.ratingBarRateUs).takeIf { it.visibility == View.VISIBLE })
        main.rateUsDialog.findViewById<View>(R.id.dialogYesButton).tap()
        assertTrue(main.isFinishing)
    }
}
