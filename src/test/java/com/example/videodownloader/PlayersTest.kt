/*
 * Tests MainActivity's player tab, VideoPlayerActivity and WhatsappActivity against a fake
 * MediaStore provider and real files in the app's external files directory. deviceVideos registers
 * MediaProvider under MediaStore.AUTHORITY and writes one file per name, so every row the app
 * queries points at a file that exists. Deletes then reach the provider by row id. Tests grant
 * READ_EXTERNAL_STORAGE, or leave it ungranted, before showing the player tab, and that choice
 * decides which branch the tab takes.
 */
package com.example.videodownloader

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Video.VideoColumns
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.STATUS_DIRECTORY
import com.example.videodownloader.data.videoplayer.playerItem
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.VideoPlayerActivity
import com.example.videodownloader.ui.activities.WhatsappActivity
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.ui.fragments.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class PlayersTest : AppTest() {

    // The device's MediaStore videos, as its media provider gives them
    class MediaProvider : ContentProvider() {
        /**
         * Each row holds values in the order of columns: name, path, id as a Long, size. Public so
         * deviceVideos can fill it.
         */
        val rows = mutableListOf<Array<Any>>()
        private val columns = listOf(VideoColumns.DISPLAY_NAME, VideoColumns.DATA, VideoColumns._ID, VideoColumns.SIZE)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[columns.indexOf(it)] }) } }
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
            if (rows.removeIf { it[2] == ContentUris.parseId(uri) }) 1 else 0
        /**
         * The other operations are left inert.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Ids start at 1 (n + 1), so "beach.mp4" gets 1 and "party.mp4" gets 2. Each file holds its
     * own name as text, so the size of "beach.mp4" is 9 bytes.
     */
    private fun deviceVideos(vararg names: String) = Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY).also { provider ->
        names.forEachIndexed { n, name ->
            val file = File(app.getExternalFilesDir(null), name).apply { writeText(name) }
            provider.rows.add(arrayOf(name, file.absolutePath, n + 1L, file.length()))
        }
    }

    private val main: MainActivity by lazy {
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash"))
            .setup().get().also { idle() }
    }
    /**
     * single() fails the test unless exactly one PlayerFragment is attached.
     */
    private val playerTab get() = main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single().requireView()
    /**
     * Page 4 is the fifth bottom option, "Player".
     */
    private fun showPlayerTab() = main.findViewById<ViewPager>(R.id.view_pager).setCurrentItem(4).also { idle(1_000) }
    /**
     * `!!` needs the list loaded, so callers first wait for a non-null value.
     */
    private fun names() = main.filesViewModel.allVideos.value!!.map { it.name }
    /**
     * Unlike MainScreenTest's confirm, this one also idles so the confirmed action completes
     * before the next check.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as SimpleDialog).findViewById<View>(R.id.btn_yes).tap().also { idle() }

    @Test
    fun playerTabAsksForThePermissionAndSendsToSettingsWhenRefused() {
        deviceVideos("a.mp4")
        showPlayerTab()
        // Without the permission, the tab shows the permission message and an allow button.
        assertEquals("Storage permission required", playerTab.findViewById<TextView>(R.id.tv_no_data).text)
        assertEquals(View.VISIBLE, playerTab.findViewById<View>(R.id.btn_allow).visibility)
        val ask = shadowOf(main).nextStartedActivityForResult
        // Answers the app's request with an empty result while the permission stays ungranted;
        // confirming the dialog that follows opens the app's details settings.
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        idle()
        confirm()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun playerTabListsTheDeviceVideosPlaysAndDeletesThroughThePicker() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        deviceVideos("beach.mp4", "party.mp4")
        showPlayerTab()
        waitFor { main.filesViewModel.allVideos.value != null }
        // Names come in provider order, which is insertion order.
        assertEquals(listOf("beach.mp4", "party.mp4"), names())
        playerTab.findViewById<View>(R.id.iv_list).tap()
        // A lambda, so each call finds row 0 again after the list changes.
        val row = { playerTab.findViewById<RecyclerView>(R.id.rv_files).also { idle(1_000) }.findViewHolderForAdapterPosition(0)!!.itemView }
        row().findViewById<View>(R.id.iv_delete).tap()
        val picker = shadowOf(main).nextStartedActivityForResult
        // Deleting a row first asks for a document through the picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The picked URI carries id 1, so after confirmation the provider drops beach.mp4 and only
        // party.mp4 remains.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)))
        idle()
        confirm()
        waitFor { names() == listOf("party.mp4") }
        row().tap()
        // The player may start after a delay, so the test waits before taking the started intent.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun playerTabSaysWhenThereAreNoVideos() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        deviceVideos()
        showPlayerTab()
        waitFor { playerTab.findViewById<TextView>(R.id.tv_no_data).text == "No videos found" }
    }

    @Test
    fun videoPlayerPlaysTheItemWithExoPlayerAndItsController() {
        // A 64-byte file, only so the path exists.
        val video = File(app.getExternalFilesDir(null), "clip.mp4").apply { writeBytes(ByteArray(64)) }
        val intent = Intent(app, VideoPlayerActivity::class.java).putExtra(playerItem, ItemModel("Clip", video.absolutePath, "typeDownloads"))
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        // The player's media item uses the item's absolute path unchanged as its URI.
        assertEquals(video.absolutePath, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // The player view shows this same player instance.
        assertEquals(player.player, player.binding.videoView.player)
        assertEquals("Clip", player.findViewById<TextView>(R.id.tv_title).text)
        player.findViewById<View>(R.id.iv_back).tap()
        waitFor { player.isFinishing }
    }

    @Test
    fun whatsappListsOnlyTheMp4StatusesAndDeletesThem() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        STATUS_DIRECTORY.mkdirs()
        // Two mp4 statuses and one jpg; only the mp4 files should be listed.
        val statuses = listOf("b.mp4", "a.mp4", "c.jpg").map { File(STATUS_DIRECTORY, it).apply { writeText(it) } }
        val whatsapp = Robolectric.buildActivity(WhatsappActivity::class.java).setup().get()
        waitFor { whatsapp.whatsappViewModel.allVideos.value != null }
        // The listing is sorted by name, so a.mp4 comes before b.mp4 even though it was created
        // second.
        assertEquals(listOf("a.mp4", "b.mp4"), whatsapp.whatsappViewModel.allVideos.value!!.map { it.name })
        whatsapp.findViewById<View>(R.id.iv_list).tap()
        val list = whatsapp.findViewById<RecyclerView>(R.id.rv_files).also { idle(1_000) }
        // Row 0 is a.mp4; once confirmed, its file is deleted from disk, which is statuses[1].
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete).tap()
        confirm()
        assertFalse(statuses[1].exists())
        assertEquals(listOf("b.mp4"), whatsapp.whatsappViewModel.allVideos.value!!.map { it.name })
        // Removes the files from the shared status directory so that later tests do not see them.
        statuses.forEach { it.delete() }
    }
}
