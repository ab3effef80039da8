/*
 * Checks the database rules reached through the Koin-provided DatabaseViewModel and
 * DatabaseRepository, plus two URL helpers. The counts asserted assume each test starts with no
 * rows, which rests on AppTest closing the database and dropping its instance after every test.
 * The cases cover queue de-duplication, the life of an in-progress row up to completion, how a
 * free download service is picked, history order, bookmark toggling, the default remote ad
 * settings, and turning typed text into a URL or a known website.
 */
package com.example.videodownloader

import com.example.videodownloader.browser.getProbableWebsite
import com.example.videodownloader.browser.getUrlFromText
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.database.ProgressDownloads
import com.example.videodownloader.download.statusPause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DatabaseRulesTest : AppTest() {

    /**
     * Only the download URL and quality vary, so two calls with the same arguments describe the
     * same download.
     */
    private fun queued(url: String, quality: String = "720p") =
        DownloadQueue(0, url, "https://page", "name", "mp4", 10L, "https://m.facebook.com/", quality, "thumb", "0:10")

    /**
     * An in-progress row for a given service number and downloaded size; all other fields are
     * fixed.
     */
    private fun progress(url: String, service: Int, size: Long = 0L) =
        ProgressDownloads(0, service, url, "https://page", "name", "mp4", 100L, size, "site", "720p", "", "thumb", "0:10", "statusProgress")

    @Test
    fun queueKeepsOneItemPerUrlAndQuality() {
        val viewModel = koin<DatabaseViewModel>()
        viewModel.addItemInQueue(queued("https://a/1.mp4"))
        viewModel.addItemInQueue(queued("https://a/1.mp4"))
        // The same URL at another quality counts as a separate entry. The two identical adds leave
        // one row and this add makes a second, giving 2.
        viewModel.addItemInQueue(queued("https://a/1.mp4", "360p"))
        assertEquals(2, koin<DatabaseRepository>().getDownloadQueue().size)
        viewModel.clearDownloadQueue()
        assertTrue(viewModel.downloadQueueIsEmpty())
    }

    @Test
    fun progressIsInsertedOnceByUrlThenUpdatedAndMovedToCompleted() {
        val repository = koin<DatabaseRepository>()
        repository.insertItemInProgress(progress("https://a/1.mp4", 1))
        // A second insert for the same URL must not add a row, because single() below would fail
        // on two. The size of 40 shows that the later insert updated the first row.
        repository.insertItemInProgress(progress("https://a/1.mp4", 1, size = 40L))
        val row = repository.getAllInProgress().single()
        assertEquals(40L, row.sizeDownloaded)
        repository.updateStatus(row.id, statusPause)
        assertEquals(statusPause, repository.getProgressItem("https://a/1.mp4")!!.downloadStatus)
        val viewModel = koin<DatabaseViewModel>()
        assertTrue(viewModel.isItemAlreadyInProgress(queued("https://a/1.mp4")))
        // After the progress row is cancelled and a completed row exists for the same URL, the
        // item counts as completed and no longer as in progress.
        repository.cancelInProgress("https://a/1.mp4")
        viewModel.addItemInCompleted(com.example.videodownloader.data.database.CompletedDownloads(
            0, "https://a/1.mp4", "name", "mp4", 100L, "site", "720p", "/files/name.mp4"))
        assertFalse(viewModel.isItemAlreadyInProgress(queued("https://a/1.mp4")))
        assertTrue(viewModel.isItemAlreadyInCompleted(queued("https://a/1.mp4")))
    }

    @Test
    fun freeServiceIsTheFirstOfThreeNotInUse() {
        val viewModel = koin<DatabaseViewModel>()
        // Each number returned is given a progress row, so the next call must pick another.
        // Services 1, 2 and 3 are taken in turn, and the fourth call, with all three busy, gets 0
        // and adds no row.
        val free = (1..4).map { n ->
            viewModel.getFreeService().also { if (it != 0) viewModel.addItemInProgress(progress("https://a/$n.mp4", it)) }
        }
        assertEquals(listOf(1, 2, 3, 0), free)
    }

    @Test
    fun historyIsNewestFirstAndBookmarksToggle() {
        val viewModel = koin<DatabaseViewModel>()
        viewModel.insertHistory("https://first")
        viewModel.insertHistory("https://second")
        assertEquals(listOf("https://second", "https://first"), koin<DatabaseRepository>().getHistory().map { it.url })
        viewModel.insertBookmark(app, "https://page")
        assertTrue(viewModel.isBookmarkExist("https://page"))
        // A second insert of the same page removes the bookmark instead of duplicating it.
        viewModel.insertBookmark(app, "https://page")
        assertFalse(viewModel.isBookmarkExist("https://page"))
    }

    @Test
    fun remoteAdSettingsAreTheDefaults() {
        val settings = koin<DatabaseRepository>().getRemoteConfig()
        assertEquals(1, settings.splashNative.value)
        assertEquals(1, settings.mainScreenBottomBtnClickInterstatial.value)
    }

    @Test
    fun urlFromTextAndProbableWebsite() {
        // Text without a scheme gets http, Facebook's www host becomes the mobile host, and plain
        // words become a Google search. A site with no match falls back to the Google website.
        assertEquals("http://vimeo.com/1", "vimeo.com/1".getUrlFromText())
        assertEquals("https://m.facebook.com/x", "https://www.facebook.com/x".getUrlFromText())
        assertEquals("https://google.com/search?q=cats", "cats".getUrlFromText())
        assertEquals("Dailymotion", "https://www.dailymotion.com/video/x1".getProbableWebsite().title)
        assertEquals("Google", "https://example.org".getProbableWebsite().title)
    }
}
