/*
 * Loads every row of the external MediaStore video collection into an in-memory list of
 * PlayerModel that callers read directly. getVideos empties the list and then fills it from a
 * query, and getInstance hands every caller the same repository. Because the list is filled in
 * place, callers should read allVideos only after getVideos returns.
 */
package com.example.videodownloader.data.videoplayer

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

class FilesRepository {
    /**
     * Filled only by getMediaStoreVideos, and cleared by getVideos before each load so repeated
     * loads do not duplicate rows.
     */
    val allVideos = arrayListOf<PlayerModel>()
    val whatsappVideos = arrayListOf<PlayerModel>()

    fun getVideos(context: Context) {
        allVideos.clear()
        getMediaStoreVideos(context)
    }

    private fun getMediaStoreVideos(context: Context) {
        val uri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.SIZE
        )

        // Null selection and sort order ask for every row in the provider's default order; a null
        // cursor adds nothing.
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        cursor?.let {
            while (it.moveToNext()) {
                // A row whose column lookup or read throws is skipped, and the loop goes on to the
                // next row.
                try {
                    val videoName =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))
                    val mediaStoreId =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID))
                    val realPath =
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    val fileSize =
                        it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE))

                    // The row's id is appended to the collection URI, so id 42 gives the
                    // collection URI ending in /42.
                    val contentUri = ContentUris.withAppendedId(uri, mediaStoreId)

                    val videoItem =
                        PlayerModel(videoName, realPath, contentUri.toString(), fileSize)

                    allVideos.add(videoItem)
                } catch (e: Exception) {
                }
            }
            it.close()
        }
    }

    companion object {
        @Volatile
        private var instance: FilesRepository? = null

        fun getInstance(): FilesRepository {
            // The first check avoids locking once the instance exists, and the second check inside
            // the lock stops two threads from each creating one; @Volatile makes the assignment
            // visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: FilesRepository().also { instance = it }
            }
        }
    }
}
