/*
 * Runs the download services end to end against AppTest's local server and checks the files,
 * database rows, toasts and notifications they leave, then drives MainActivity's progress and
 * downloads tabs. download() follows the queue dialog: it adds the progress row, calls
 * startDownloading, then builds the started service from that exact Intent so its start command
 * runs. run() also waits until the service stops itself. Files are written to the app's external
 * files directory as name, quality and extension, which file() rebuilds to read them back.
 * Services 1, 2 and 3 each run the same scenarios.
 */
package com.example.videodownloader

import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.browser.dailymotionWebsite
import com.example.videodownloader.browser.facebookWebsite
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.database.ProgressDownloads
import com.example.videodownloader.download.startDownloading
import com.example.videodownloader.download.statusCancelled
import com.example.videodownloader.download.statusPause
import com.example.videodownloader.download.statusProgress
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.VideoPlayerActivity
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.ui.fragments.DownloadsFragment
import com.example.videodownloader.utils.MySharedPreferences
import com.example.videodownloader.utils.getFormattedPercentage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.random.Random

class DownloadsTest : AppTest() {

    private val repository get() = koin<DatabaseRepository>()
    /**
     * A fixed seed gives the same 5000 bytes on every run, so byte comparisons are repeatable.
     */
    private val bytes = Random(7).nextBytes(5000)
    /**
     * Items default to a Facebook CDN URL of 5000 bytes. Dailymotion items pass a FRAGMENT URL and
     * that website instead.
     */
    private fun item(name: String, url: String = "https://video.xx.fbcdn.net/$name.mp4", website: String = facebookWebsite, size: Long = 5000L) =
        DownloadQueue(0, url, "https://m.facebook.com/watch", name, "mp4", size, website, "360p", "", "")
    private fun file(item: DownloadQueue) = File(app.getExternalFilesDir(null), "${item.name} ${item.quality}.${item.contentType}")
    private fun completed(item: DownloadQueue) = repository.getAllInCompleted().find { it.downloadUrl == item.downloadUrl }

    // As QueueDialog does it: a progress row, then startDownloading; the service is made with the Intent that it sent
    @Suppress("UNCHECKED_CAST")
    private fun download(item: DownloadQueue, service: Int, status: String = statusProgress): Service {
        koin<DatabaseViewModel>().addItemInProgress(ProgressDownloads(0, service, item.downloadUrl, item.pageUrl, item.name,
            item.contentType, item.size, 0, item.website, item.quality, "", item.thumbnailUrl, item.duration, status))
        startDownloading(app, item, service)
        val intent = shadowOf(app).nextStartedService
        // The service class is read from the Intent, so whichever numbered service
        // startDownloading chose is the one built and started.
        return Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1).get()
    }

    // Each run ends with the service stopping itself: failed, cancelled or finished
    private fun run(item: DownloadQueue, service: Int, status: String = statusProgress) =
        download(item, service, status).let { waitFor { shadowOf(it).isStoppedBySelf } }

    @Test
    fun chunkedDownloadsResumeAfterAFailureStartAgainAfterACancelAndShortFilesFinish() {
        for (service in 1..3) {
            val chunk = { n: Int -> "proxy-05.dailymotion.com/s$service/frag($n)/v.ts" }
            // each start gets the item anew, as from the queue
            fun surf() = item("Surf $service", "https://proxy-05.dailymotion.com/s$service/FRAGMENT/v.ts", dailymotionWebsite, 100L)
            // Chunk 1 fails with 500. Each later run serves one more chunk and fails the next, and
            // the growing file shows that chunks already written are kept and the next run
            // continues after them.
            serve(chunk(1), "first-".toByteArray(), 500)
            run(surf(), service)
            serve(chunk(1), "first-".toByteArray())
            serve(chunk(2), "second-".toByteArray(), 500)
            run(surf(), service)
            assertEquals("first-", file(surf()).readText())
            serve(chunk(2), "second-".toByteArray())
            serve(chunk(3), "third".toByteArray(), 500)
            run(surf(), service)
            assertEquals("first-second-", file(surf()).readText())
            serve(chunk(3), "third".toByteArray())
            // A run with statusCancelled deletes the partial file. The next run starts again from
            // chunk 1, and chunk 4 is never served, so the server answers it with 404. The result
            // is exactly the three chunks.
            run(surf(), service, statusCancelled)
            assertFalse(file(surf()).exists())
            run(surf(), service)
            assertEquals("first-second-third", file(surf()).readText())

            // The prefix serves 3000 bytes for short1 to short3 while the item claims 5000. The
            // download still completes with the shorter file.
            serve("video.xx.fbcdn.net/short", bytes.copyOf(3000))
            val short = item("Short $service", "https://video.xx.fbcdn.net/short$service.mp4")
            run(short, service)
            assertEquals(3000L, file(short).length())
            assertEquals(short.name, completed(short)!!.name)
        }
    }

    @Test
    fun directFilesDownloadWholeOrResumeIntoCompletedAndDailymotionChunksAreJoinedInOrder() {
        // The prefix serves the same 5000 bytes for every Facebook CDN file.
        serve("video.xx.fbcdn.net/", bytes)
        val fresh = item("Clip One")
        val partial = item("Clip Two")
        // The first 2000 bytes are already on disk, as after an interrupted download. The check
        // below needs the file to end up byte-for-byte equal to the full content.
        file(partial).apply { parentFile!!.mkdirs(); writeBytes(bytes.copyOf(2000)) }
        val chunks = listOf("first-", "second-", "third")
        chunks.forEachIndexed { n, chunk -> serve("proxy-05.dailymotion.com/sec/frag(${n + 1})/v.ts", chunk.toByteArray(), type = "video/mp2t") }
        val surf = item("Surf", "https://proxy-05.dailymotion.com/sec/FRAGMENT/v.ts", dailymotionWebsite, 100L)
        // The three services run at the same time, one item each. The wait needs all three
        // completed rows and no progress row left.
        download(fresh, 1)
        download(partial, 2)
        download(surf, 3)
        waitFor { listOf(fresh, partial, surf).all { completed(it) != null } && repository.getAllInProgress().isEmpty() }
        assertArrayEquals(bytes, file(fresh).readBytes())
        assertArrayEquals(bytes, file(partial).readBytes())
        // For the chunked item the path is taken from its completed row instead of being rebuilt
        // with file().
        assertEquals("first-second-third", File(completed(surf)!!.filePath).readText())
        assertEquals(listOf(file(fresh).absolutePath, facebookWebsite, "360p"), completed(fresh)!!.let { listOf(it.filePath, it.website, it.quality) })
        assertEquals(listOf(facebookWebsite, "360p"), completed(partial)!!.let { listOf(it.website, it.quality) })
        assertEquals(listOf(dailymotionWebsite, "360p"), completed(surf)!!.let { listOf(it.website, it.quality) })
        assertEquals("Downloading finished", ShadowToast.getTextOfLatestToast())
        // The content intent of the last notification must open MainActivity.
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.last()
        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        assertEquals(MainActivity::class.java, opened.javaClass)
    }

    @Test
    fun aServerErrorFailsPauseKeepsTheRowCancelDeletesThePartialFileAndOfflineIsRefused() {
        // A 500 on a direct file makes the service toast a failure and remove the progress row.
        serve("video.xx.fbcdn.net/broken.mp4", "oops".toByteArray(), 500)
        download(item("broken"), 1)
        waitFor { ShadowToast.getTextOfLatestToast() == "Downloading failed" }
        assertTrue(repository.getAllInProgress().isEmpty())

        serve("video.xx.fbcdn.net/", bytes)
        val paused = item("Paused")
        file(paused).apply { parentFile!!.mkdirs(); writeBytes(bytes.copyOf(100)) }
        // Started with statusPause, the row stays paused and no completed row appears.
        download(paused, 2, statusPause)
        waitFor { ShadowToast.getTextOfLatestToast() == "Downloading paused" }
        assertEquals(statusPause, repository.getProgressItem(paused.downloadUrl)!!.downloadStatus)
        assertNull(completed(paused))

        for (service in 2..3) {
            val cancelled = item("Cancelled $service")
            // The directory already exists from the files written earlier in this test.
            file(cancelled).writeBytes(bytes.copyOf(100))
            run(cancelled, service, statusCancelled)
            assertFalse(file(cancelled).exists())
            assertNull(completed(cancelled))
        }

        setNetwork(null)
        // Offline, startDownloading refuses with a toast before any service is started.
        startDownloading(app, item("Offline"), 1)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).peekNextStartedService())
        assertEquals(listOf("50.00", "99.00"), listOf(getFormattedPercentage(50, 100), getFormattedPercentage(100, 100)))
    }

    private val main: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
            .setup().get().also { idle() }
    }
    /**
     * Pager item 2 is the progress tab and item 3 the downloads tab, as the lists found on them
     * show.
     */
    private fun showPage(page: Int) = main.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(page).also { idle(1_000) }
    private fun row(listId: Int, position: Int = 0) =
        main.findViewById<RecyclerView>(listId).also { idle(1_000) }.findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun progressTabShowsRowsEverySecondAndPausesResumesCancelsAndOpensTheLink() {
        showPage(2)
        val clip = item("Clip One")
        koin<DatabaseViewModel>().addItemInProgress(ProgressDownloads(0, 1, clip.downloadUrl, clip.pageUrl, clip.name,
            "mp4", 5000, 0, facebookWebsite, "360p", "", "", "", statusProgress))
        // One second of looper time lets the progress tab's refresh pick up the new row.
        idle(1_000)
        assertEquals("Clip One", row(R.id.rv_progress).findViewById<TextView>(R.id.tv_title).text)
        // One button both pauses and resumes. The first tap sets statusPause; the second sets
        // statusProgress and starts a service with the item under currentDownloadItem.
        row(R.id.rv_progress).findViewById<View>(R.id.iv_pause).tap()
        assertEquals(statusPause, repository.getProgressItem(clip.downloadUrl)!!.downloadStatus)
        idle(1_000)
        row(R.id.rv_progress).findViewById<View>(R.id.iv_pause).tap()
        assertEquals(statusProgress, repository.getProgressItem(clip.downloadUrl)!!.downloadStatus)
        assertEquals(clip.downloadUrl, shadowOf(app).nextStartedService.getParcelableExtra<DownloadQueue>("currentDownloadItem")!!.downloadUrl)
        // The open-link button switches to pager item 0 and loads the item's page URL in the
        // browser.
        row(R.id.rv_progress).findViewById<View>(R.id.iv_open_link).tap()
        idle(1_000)
        assertEquals(0, main.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("https://m.facebook.com/watch", main.browserTabsAdaptor.currentWindow!!.getCurrentUrl())
        showPage(2)
        // Cancel marks the row statusCancelled instead of deleting it, and toasts.
        row(R.id.rv_progress).findViewById<View>(R.id.iv_cancel).tap()
        assertEquals(statusCancelled, repository.getProgressItem(clip.downloadUrl)!!.downloadStatus)
        assertEquals("Downloading cancelled", ShadowToast.getTextOfLatestToast())
    }

    /**
     * The single DownloadsFragment's view, whose iv_list button switches between the list and the
     * grid.
     */
    private val downloadsTab get() = main.supportFragmentManager.fragments.filterIsInstance<DownloadsFragment>().single().requireView()

    @Test
    fun downloadsTabListsAsListOrGridAndPlaysSharesAndDeletes() {
        val files = listOf("One", "Two").map { name ->
            File(app.getExternalFilesDir(null), "$name.mp4").apply { writeBytes(bytes) }
                .also { repository.insertItemInCompleted(CompletedDownloads(0, "https://cdn/$name.mp4", name, "mp4", 5000, facebookWebsite, "360p", it.absolutePath)) }
        }
        showPage(3)
        // The first tap turns the list layout on. The tap near the end turns it off and shows the
        // grid.
        downloadsTab.findViewById<View>(R.id.iv_list).tap()
        assertTrue(MySharedPreferences(app).getListLayoutValue())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rv_completed).visibility)
        // Tapping a row starts VideoPlayerActivity, and a row's share button starts a chooser.
        row(R.id.rv_completed).tap()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, play.component!!.className)
        row(R.id.rv_completed, 1).findViewById<View>(R.id.iv_share).tap()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).nextStartedActivity.action)
        // Delete asks through SimpleDialog, and its yes button removes both the row and the file.
        row(R.id.rv_completed).findViewById<View>(R.id.iv_delete).tap()
        (ShadowDialog.getLatestDialog() as SimpleDialog).findViewById<View>(R.id.btn_yes).tap()
        assertEquals(listOf("Two"), repository.getAllInCompleted().map { it.name })
        assertFalse(files[0].exists())
        downloadsTab.findViewById<View>(R.id.iv_list).tap()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.rv_completed_grid).visibility)
        assertFalse(MySharedPreferences(app).getListLayoutValue())
    }

    @Test
    fun downloadsGridPutsAnAdSlotAfterTheThirdItemAndAfterEverySixthPosition() {
        (1..7).forEach { repository.insertItemInCompleted(CompletedDownloads(0, "https://cdn/$it.mp4", "$it", "mp4", 5000, facebookWebsite, "360p", "/none/$it.mp4")) }
        showPage(3)
        val grid = main.findViewById<RecyclerView>(R.id.rv_completed_grid).adapter!!
        // The grid is filled asynchronously, so the test waits for the entries to appear.
        waitFor { grid.itemCount >= 8 }
        // Seven items plus two ad slots make nine entries. The ads sit at positions 2 and 7, so
        // two items come before the first ad and four before the second.
        assertEquals(listOf(2, 7), (0 until grid.itemCount).filter { grid.getItemViewType(it) == R.layout.grid_ad_holder })
    }
}
