/*
 * Runs one queued video download inside a coroutine, using an item taken from an intent and calls
 * on the owning service for logging, notifications, the stop flag and the stored status. It first
 * makes sure a target directory exists, then takes one of two paths. The chunked path fetches
 * numbered chunk URLs one after another, appends each finished chunk to the video file, and saves
 * the next index in a progress file so a later run can resume. The single-URL path resumes by
 * sending a Range header based on the current file length. Both loops check `downloading` and the
 * database status between reads, and they stop on pause or cancel.
 */
package com.example.videodownloader.download.services

import android.content.Intent
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.utils.prepareTargetDirectory
import com.example.videodownloader.utils.showCommonLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.FileChannel
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel

/**
 * A suspend function value that takes the coroutine scope, so the loops can cancel that scope when
 * asked to stop. Both the intent and the service are passed in at construction.
 */
internal class DownloadService2OnHandleIntentClosure1x1(
    private val intent: Intent,
    private val service: DownloadService2
) : suspend (CoroutineScope) -> Unit {

    /**
     * This returns early, with only a log line, when the directory or the queued item is missing.
     * Every other outcome is reported through a show* call on the service.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val downloadItem =
            intent.getParcelableExtra<DownloadQueue>("currentDownloadItem")

        // The directory is checked before the item is read, so a null directory stops the run even
        // when the intent carries a valid item.
        val directory: File? = prepareTargetDirectory()

        if (directory == null) {
            service.showLog("Target Directory is null")
            return
        }
        // Inside this block, unqualified calls such as showLog, getVideoFile, cacheDir and
        // databaseRepository resolve on the service.
        with(service) {
            if (downloadItem == null) {
                showLog("Download Item is null")
                return
            }

            showCommonLog(
                "url ${downloadItem.downloadUrl}\n" +
                        " name ${downloadItem.name}\n" +
                        " quality ${downloadItem.quality}\n" +
                        " size ${downloadItem.size}\n" +
                        " website ${downloadItem.website}\n",
                33
            )
            // This stays true when the directory already exists. Otherwise mkdir is tried first
            // and mkdirs is the fallback, so missing parent folders are also created.
            var directoryExists = true
            if (!directory.exists()) {
                directoryExists = directory.mkdir()
                if (!directoryExists) {
                    directoryExists = directory.mkdirs()
                }
            }
            if (downloadItem.isDailyMotionVideo()) {
                if (directoryExists) {
                    showLog("Directory Exists")
                    // Index of the next chunk to fetch, persisted in the progress file
                    var chunkIndex: Long = 0
                    // The progress file lives in the service's cache directory, not the target
                    // directory. It is named after the video file plus ".dat", so each video has
                    // its own resume marker.
                    val progressFile = File(cacheDir, getVideoFile(downloadItem, directory).name + ".dat")

                    val desiredFile: File = getVideoFile(downloadItem, directory)

                    if (progressFile.exists()) {
                        showLog("Progress file exists")
                        val fis = FileInputStream(progressFile)
                        val dis = DataInputStream(fis)
                        // A file shorter than eight bytes, such as the empty one created on a
                        // first run, yields chunk 0. Otherwise the stored long is read, so a file
                        // holding 3 resumes at the fourth chunk.
                        chunkIndex = if (progressFile.length() < Long.SIZE_BYTES) 0 else dis.readLong()
                        dis.close()
                        fis.close()
                    } else {
                        // An existing video file is kept as it is, because chunks are only ever
                        // appended to it.
                        if (!desiredFile.exists() && !desiredFile.createNewFile()) {
                            showDownloadFailed(2, "Unable to create video file", downloadItem)
                        }
                        if (!progressFile.createNewFile()) {
                            showDownloadFailed(3, "Unable to create progress file", downloadItem)
                        }
                    }

                    if (desiredFile.exists() && progressFile.exists()) {
                        showLog("Both files exists")
                        // Each pass of the outer loop fetches one chunk URL built from the current
                        // chunkIndex.
                        while (downloading) {
                            showProgressNotification(downloadItem.name, desiredFile, downloadItem)
                            val nextChunkUrl = getNextChunk(chunkIndex, downloadItem)
                            // The whole chunk is gathered in memory first. A chunk that is
                            // interrupted by pause, cancel or an error therefore never reaches the
                            // video file, and the saved index still points at it.
                            val outputStream = ByteArrayOutputStream()
                            var inputStream: InputStream? = null
                            try {
                                val connection = URL(nextChunkUrl).openConnection()
                                if (connection != null) {
                                    showLog("Ucon is not null")
                                    inputStream = connection.getInputStream()
                                    val inChannel: ReadableByteChannel = Channels.newChannel(inputStream)
                                    val outChannel: WritableByteChannel = Channels.newChannel(outputStream)
                                    // This reads the chunk in slices of up to 1024 bytes and
                                    // checks the stop flag and stored status before every slice.
                                    while (true) {
                                        if (!downloading) {
                                            showLog("Asked to stop ,returning ")
                                            scope.cancel("Stop Downloading")
                                            break
                                        }
                                        val userData = databaseRepository.getProgressItem(downloadItem.downloadUrl)
                                        // A missing progress record counts as a cancel.
                                        val userDownloadStatus = userData?.downloadStatus ?: "statusCancelled"
                                        if (userDownloadStatus == "statusPause") {
                                            showDownloadPaused(1, downloadItem.name, downloadItem)
                                            break
                                        } else if (userDownloadStatus == "statusCancelled") {
                                            // Deleting the marker means a later run starts again
                                            // at chunk 0.
                                            progressFile.delete()
                                            showDownloadCancelled(1, downloadItem.name, downloadItem, desiredFile)
                                            break
                                        }
                                        showLog("Going Ahead")
                                        // flip at the end of the pass sets the limit to the bytes
                                        // just read, so outChannel writes only those bytes.
                                        val buffer = ByteBuffer.allocateDirect(1024)
                                        val read = inChannel.read(buffer)
                                        if (read == -1) {
                                            // Chunk fully read: append it to the video and store the next chunk index
                                            FileOutputStream(desiredFile, true).use { it.write(outputStream.toByteArray()) }
                                            // false overwrites the file, so it always holds
                                            // exactly one long, which is the index of the next
                                            // chunk to fetch.
                                            val fos = FileOutputStream(progressFile, false)
                                            val dos = DataOutputStream(fos)
                                            chunkIndex += 1
                                            dos.writeLong(chunkIndex)
                                            dos.close()
                                            fos.close()
                                            break
                                        }
                                        buffer.flip()
                                        outChannel.write(buffer)
                                    }
                                    inChannel.close()
                                    inputStream.close()
                                    outputStream.close()
                                    showLog("Worked Fine")
                                } else {
                                    showLog("Ucon is null")
                                }
                            } catch (e: FileNotFoundException) {
                                progressFile.delete()
                                showDownloadFinished(
                                    3,
                                    "Next file missing , so download complete",
                                    downloadItem,
                                    desiredFile
                                )
                            } catch (e: Exception) {
                                showDownloadFailed(4, e.toString(), downloadItem)
                            } finally {
                                inputStream?.close()
                            }
                        }
                    }

                } else {
                    showDownloadFailed(1, "Directory not exists", downloadItem)
                }
            } else if (downloadItem.isFacebookVideo()
                || downloadItem.isTwitterVideo()
                || downloadItem.isVimeoVideo()
                || downloadItem.isInstagramVideo()
                || downloadItem.isLikeeVideo()
                || downloadItem.isChingariVideo()
            ) {
                var fos: FileOutputStream? = null
                var inputStream: InputStream? = null
                try {
                    val targetItem: File
                    // openConnection does not contact the server yet. The headers below only take
                    // effect because they are set before connect().
                    val connection = (URL(downloadItem.downloadUrl)).openConnection()
                    if (directoryExists) {
                        showLog("file name ")

                        targetItem = getVideoFile(downloadItem, directory)
                        showLog("file name " + targetItem.absolutePath)
                        if (targetItem.exists()) {
                            // The request asks only for the bytes not yet saved. For example, with
                            // 500000 bytes on disk it sends "bytes=500000-" and the reply is
                            // appended.
                            connection.setRequestProperty("Range", "bytes=" + (targetItem.length()) + "-")
                            connection.setRequestProperty(
                                "User-Agent",
                                "Mozilla/5.0 ( compatible ) "
                            )
                            connection.setRequestProperty("Accept", "*/*")
                            connection.connect()
                            fos = FileOutputStream(targetItem.absolutePath, true)
                            // a server that ignores the range sends the whole file again
                            if ((connection as? HttpURLConnection)?.responseCode == HttpURLConnection.HTTP_OK) fos.channel.truncate(0)
                            showLog("Fb video file exists")
                        } else {
                            showLog("Fb video file not exists , Creating ...")
                            // A new file needs no Range header, so the connection is made with
                            // default headers.
                            if (targetItem.createNewFile()) {
                                showLog("File created ")
                                fos = FileOutputStream(targetItem.absolutePath, true)
                            } else {
                                showLog("File not created ")
                                fos = null
                            }
                            connection.connect()
                        }
                        // fos is null only when the file could not be created. That case falls
                        // through to the failure report below.
                        if (fos != null && targetItem.exists()) {
                            showLog("Fb both files exists ")
                            inputStream = connection.getInputStream()
                            val inChannel: ReadableByteChannel = Channels.newChannel(inputStream)
                            val fileChannel: FileChannel = fos.channel
                            // The loop runs until the file reaches the size recorded in the item.
                            // Each pass moves up to 1024 bytes to the current end of the file.
                            while (targetItem.length() < downloadItem.size) {
                                if (!downloading)
                                    scope.cancel("Stop Downloading")
                                showLog("Downloading fb video ...")
                                val userData = databaseRepository.getProgressItem(downloadItem.downloadUrl)
                                val userDownloadStatus = userData?.downloadStatus ?: "statusCancelled"
                                if (userDownloadStatus == "statusPause") {
                                    showDownloadPaused(
                                        1,
                                        "Downloading paused ${downloadItem.name}",
                                        downloadItem
                                    )
                                    break
                                } else if (userDownloadStatus == "statusCancelled") {
                                    showDownloadCancelled(1, downloadItem.name, downloadItem, targetItem)
                                    break
                                } else {
                                    showProgressNotification(downloadItem.name, targetItem, downloadItem)
                                    // transferFrom returns 0 when the input channel has no more
                                    // bytes. That ends the loop even if the expected size has not
                                    // been reached.
                                    if (fileChannel.transferFrom(inChannel, fileChannel.size(), 1024) == 0L) break
                                }
                            }

                            inChannel.close()
                            inputStream.close()
                            fos.flush()
                            fos.close()
                            fileChannel.close()

                            /***** Show notification download completed ****/
                            val userData = databaseRepository.getProgressItem(downloadItem.downloadUrl)
                            val userDownloadStatus = userData?.downloadStatus ?: "statusCancelled"
                            // A completion notice is shown only while the status is still
                            // "statusProgress", so runs that ended on pause or cancel get no
                            // completion notice.
                            if (userDownloadStatus == "statusProgress") {
                                showDownloadFinished(
                                    4,
                                    "File Download Complete",
                                    downloadItem,
                                    targetItem
                                )
                            }
                        } else {
                            val message = "OutputStream exists ${fos != null} or file exists ${targetItem.exists()}"
                            showDownloadFailed(6, message, downloadItem)
                        }
                    } else {
                        showDownloadFailed(5, "Directory not exists", downloadItem)
                    }

                } catch (e: Exception) {
                    val error = e.toString()

                    // The exception text is compared as an exact string. This one case, a stream
                    // that ends early, is reported as a finished download instead of a failure.
                    if (error == "java.net.ProtocolException: unexpected end of stream") {
                        try {
                            // getVideoFile is called again here because targetItem from the try
                            // block is out of scope. This call is wrapped so that a second
                            // exception is also reported as a failure.
                            val targetItem = getVideoFile(downloadItem, directory)
                            showDownloadFinished(
                                5,
                                "No more stream found in download link",
                                downloadItem,
                                targetItem
                            )
                        } catch (e: Exception) {
                            showDownloadFailed(8, e.toString(), downloadItem)
                        }
                    } else {
                        showDownloadFailed(7, e.toString(), downloadItem)
                    }

                } finally {
                    // This runs on every exit, including the normal path where both streams were
                    // already closed above.
                    fos?.close()
                    inputStream?.close()
                }
            } else {
                // Items that match none of the supported site checks are only logged, and no
                // notification is shown.
                showLog("Downloading from this website yet not implemented ${downloadItem.website}")
            }
        }
    }
}
