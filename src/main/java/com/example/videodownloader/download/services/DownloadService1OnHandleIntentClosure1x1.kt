/*
 * Downloads one queued item inside a coroutine, taking the DownloadQueue entry from the intent
 * extra and writing into the directory returned by prepareTargetDirectory. DailyMotion items are
 * fetched chunk by chunk: each chunk URL comes from service.getNextChunk, the index of the next
 * chunk is kept in a .dat file in the cache directory, and each chunk is held in memory and
 * appended only after it has been read to its end. Items from the six other listed sites are
 * streamed straight from downloadUrl into the video file, resuming with an HTTP Range header when
 * the file already exists. Both paths check service.downloading and the ProgressDownloads status
 * in the database before every 1024-byte read, so pause and cancel take effect between reads, and
 * each outcome is reported through the service's show methods.
 */
package com.example.videodownloader.download.services

import android.content.Intent
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.database.ProgressDownloads
import com.example.videodownloader.utils.prepareTargetDirectory
import com.example.videodownloader.utils.showCommonLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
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

// task to download a single item
internal class DownloadService1OnHandleIntentClosure1x1(
    private val intent: Intent,
    private val service: DownloadService1
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Null when the intent carries no such extra; that case is reported at the check below and
        // nothing is downloaded.
        val currentItem: DownloadQueue? = intent.getParcelableExtra("currentDownloadItem")
        // The directory is checked before the item, so when both are missing only the directory
        // message is logged.
        val directory: File? = prepareTargetDirectory()
        if (directory == null) {
            service.showLog("Target Directory is null")
            return
        }

        if (currentItem == null) {
            service.showLog("Download Item is null")
            return
        }
        showCommonLog(
            "url ${currentItem.downloadUrl}" +
                    "\n name ${currentItem.name}" +
                    "\n quality ${currentItem.quality}" +
                    "\n size ${currentItem.size}" +
                    "\n website ${currentItem.website}" +
                    "\n",
            33
        )
        // check if directory exists
        // or create a new directory
        val dirCreated = directory.exists() || directory.mkdir() || directory.mkdirs()
        // The first argument of each showDownloadFailed call differs at every call site (1 to 8),
        // so a reported number tells which check or catch produced it.
        if (currentItem.isDailyMotionVideo()) {
            // DailyMotion videos come in chunks: each chunk is fetched in turn and appended
            // to the video file, while a progress file keeps the index of the next chunk
            // first check if the directory already exists
            if (dirCreated) {
                service.showLog("Directory Exists")
                // progress file to keep the index of the next chunk
                val progressFile = File(service.cacheDir, service.getVideoFile(currentItem, directory).name + ".dat")
                // video file the chunks are appended to
                val videoFile = service.getVideoFile(currentItem, directory)
                // read the progress item
                var progress = 0L
                // An existing progress file means an earlier run stopped part way, so chunk
                // fetching resumes at the stored index rather than at 0.
                if (progressFile.exists()) {
                    // open a data input stream for the progress file
                    service.showLog("Progress file exists")
                    val inStream = DataInputStream(progressFile.inputStream())
                    // A file shorter than 8 bytes, such as one created empty but never written, is
                    // read as index 0 rather than letting readLong hit end of file.
                    progress = if (progressFile.length() < Long.SIZE_BYTES) 0L else inStream.readLong()
                    inStream.close()
                } else {
                    // Creation failures are only reported here; the both-files check below then
                    // skips the chunk loop entirely.
                    if (!videoFile.exists() && !videoFile.createNewFile()) {
                        service.showDownloadFailed(
                            2,
                            "Unable to create video file",
                            currentItem
                        )
                    }
                    if (!progressFile.createNewFile()) {
                        service.showDownloadFailed(
                            3,
                            "Unable to create progress file",
                            currentItem
                        )
                    }
                }
                // processing each chunk
                if (videoFile.exists() && progressFile.exists()) {
                    service.showLog("Both files exists")
                    // Each pass fetches the chunk whose index is in progress; progress only grows
                    // after a chunk has been read in full.
                    while (service.downloading) {
                        service.showProgressNotification(currentItem.name, videoFile, currentItem)
                        val chunkUrl = service.getNextChunk(progress, currentItem)
                        // Buffering the chunk in memory means a chunk cut short by pause, cancel
                        // or an exception is never written, and because progress is unchanged the
                        // same index is fetched again next time.
                        val chunkStream = ByteArrayOutputStream()
                        var inputStream: InputStream? = null
                        try {
                            val connection = URL(chunkUrl).openConnection()
                            if (connection == null) {
                                service.showLog("Ucon is null")
                            } else {
                                service.showLog("Ucon is not null")
                                inputStream = connection.getInputStream()
                                val readChannel: ReadableByteChannel = Channels.newChannel(inputStream)
                                val writeChannel: WritableByteChannel = Channels.newChannel(chunkStream)
                                while (true) {
                                    // scope.cancel only requests cancellation of the coroutine;
                                    // the break is what actually leaves the read loop.
                                    if (!service.downloading) {
                                        service.showLog("Asked to stop ,returning ")
                                        scope.cancel(message = "Stop Downloading")
                                        break
                                    }
                                    val progressItem: ProgressDownloads? =
                                        service.databaseRepository.getProgressItem(currentItem.downloadUrl)
                                    // A missing database row counts as cancelled in this branch.
                                    val status = progressItem?.downloadStatus ?: "statusCancelled"
                                    if (status == "statusPause") {
                                        service.showDownloadPaused(
                                            1,
                                            currentItem.name,
                                            currentItem
                                        )
                                        break
                                    } else if (status == "statusCancelled") {
                                        // Deleting the progress file makes any later run start
                                        // again at chunk 0.
                                        progressFile.delete()
                                        service.showDownloadCancelled(
                                            1,
                                            currentItem.name,
                                            currentItem,
                                            videoFile
                                        )
                                        break
                                    }
                                    service.showLog("Going Ahead")
                                    // A new 1024-byte buffer per read; read may fill it only
                                    // partly, so flip below limits the write to the bytes actually
                                    // read.
                                    val buffer = ByteBuffer.allocateDirect(1024)
                                    if (readChannel.read(buffer) == -1) {
                                        // chunk complete: append it to the video file and store the next chunk index
                                        FileOutputStream(videoFile, true).use { it.write(chunkStream.toByteArray()) }
                                        // Overwrite mode leaves the file holding exactly one long:
                                        // after chunk 4 is appended, progress becomes 5 and 5 is
                                        // the only value stored.
                                        val progressStream = FileOutputStream(progressFile, false)
                                        val outStream = DataOutputStream(progressStream)
                                        progress++
                                        outStream.writeLong(progress)
                                        outStream.close()
                                        progressStream.close()
                                        break
                                    }
                                    buffer.flip()
                                    writeChannel.write(buffer)
                                }
                                readChannel.close()
                                inputStream.close()
                                chunkStream.close()
                                service.showLog("Worked Fine")
                            }
                        } catch (e: FileNotFoundException) {
                            // HttpURLConnection.getInputStream throws FileNotFoundException for a
                            // 404 or 410 response, so a missing next chunk is taken as the end of
                            // the video and reported as finished.
                            progressFile.delete()
                            service.showDownloadFinished(
                                3,
                                "Next file missing , so download complete",
                                currentItem,
                                videoFile
                            )
                        } catch (e: Exception) {
                            service.showDownloadFailed(4, e.toString(), currentItem)
                        } finally {
                            // Runs on every path, including the exceptions above that skip the
                            // closes in the try block.
                            inputStream?.close()
                        }
                    }
                }
            } else {
                service.showDownloadFailed(1, "Directory not exists", currentItem)
            }
        } else if (currentItem.isFacebookVideo() ||
            currentItem.isTwitterVideo() ||
            currentItem.isVimeoVideo() ||
            currentItem.isInstagramVideo() ||
            currentItem.isLikeeVideo() ||
            currentItem.isChingariVideo()
        ) {
            // Declared outside the try so that the finally block can close them whatever step
            // fails.
            var fos: FileOutputStream? = null
            var inputStream: InputStream? = null
            try {
                val targetUrl = URL(currentItem.downloadUrl)
                val urlConnection = targetUrl.openConnection()
                if (dirCreated) {
                    service.showLog("file name ")
                    val videoFile = service.getVideoFile(currentItem, directory)
                    service.showLog("file name ${videoFile.absolutePath}")
                    // Request properties must be set before connect(). For a file already holding
                    // 500000 bytes the header is "bytes=500000-", which asks the server for only
                    // the rest.
                    fos = if (videoFile.exists()) {
                        urlConnection.setRequestProperty(
                            "Range",
                            "bytes=" + videoFile.length() + "-"
                        )
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")
                        urlConnection.setRequestProperty("Accept", "*/*")
                        urlConnection.connect()
                        val outputStream = FileOutputStream(videoFile.absolutePath, true)
                        // a server that ignores the range sends the whole file again
                        if ((urlConnection as? HttpURLConnection)?.responseCode == HttpURLConnection.HTTP_OK) outputStream.channel.truncate(0)
                        service.showLog("Fb video file exists")
                        outputStream
                    } else {
                        service.showLog("Fb video file not exists , Creating ...")
                        // When the file cannot be created the stream is null, which sends control
                        // to the failure report with code 6.
                        val outputStream = if (videoFile.createNewFile()) {
                            service.showLog("File created ")
                            FileOutputStream(videoFile.absolutePath, true)
                        } else {
                            service.showLog("File not created ")
                            null
                        }
                        urlConnection.connect()
                        outputStream
                    }
                    if (fos != null && videoFile.exists()) {
                        service.showLog("Fb both files exists ")
                        inputStream = urlConnection.getInputStream()
                        val rbc: ReadableByteChannel = Channels.newChannel(inputStream)
                        val fileChannel: FileChannel = fos.channel
                        // currentItem.size is the expected total length; with a size of 0 or less
                        // the loop body never runs and control goes straight to the final status
                        // check.
                        while (videoFile.length() < currentItem.size) {
                            if (!service.downloading) {
                                scope.cancel(message = "Stop Downloading")
                            }
                            service.showLog("Downloading fb video ...")
                            val progressItem: ProgressDownloads? =
                                service.databaseRepository.getProgressItem(currentItem.downloadUrl)
                            // Unlike the DailyMotion branch and the final check below, a missing
                            // row counts as in progress here, so the loop keeps downloading.
                            val status = progressItem?.downloadStatus ?: "statusProgress"
                            if (status == "statusPause") {
                                service.showDownloadPaused(
                                    1,
                                    "Downloading paused ${currentItem.name}",
                                    currentItem
                                )
                                break
                            } else if (status == "statusCancelled") {
                                service.showDownloadCancelled(
                                    1,
                                    currentItem.name,
                                    currentItem,
                                    videoFile
                                )
                                break
                            }
                            service.showProgressNotification(currentItem.name, videoFile, currentItem)

                            // Appends up to 1024 bytes at the current end of the file. For
                            // example, with 2048 bytes on disk the next transfer writes from
                            // position 2048. A return of 0 means the source gave no more bytes,
                            // which ends the loop even if the size has not been reached.
                            if (fileChannel.transferFrom(rbc, fileChannel.size(), 1024) == 0L) break
                        }
                        rbc.close()
                        inputStream.close()
                        fos.flush()
                        fos.close()
                        fileChannel.close()
                        // The status is read again after the loop so that a pause or cancel, or a
                        // missing row, produces no finished notification; only statusProgress
                        // counts as complete, even when the loop ended early because no more bytes
                        // came.
                        val progressItem: ProgressDownloads? =
                            service.databaseRepository.getProgressItem(currentItem.downloadUrl)
                        val status = progressItem?.downloadStatus ?: "statusCancelled"
                        if (status == "statusProgress") {
                            service.showDownloadFinished(
                                4,
                                "File Download Complete",
                                currentItem,
                                videoFile
                            )
                        }
                    } else {
                        service.showDownloadFailed(
                            6,
                            "OutputStream exists ${fos != null} or file exists ${videoFile.exists()}",
                            currentItem
                        )
                    }

                } else {
                    service.showDownloadFailed(5, "Directory not exists", currentItem)
                }

            } catch (e: Exception) {
                // Matched on the exact exception text. A server closing the stream early is
                // treated as the end of the file and reported as finished with code 5.
                if (e.toString() == "java.net.ProtocolException: unexpected end of stream") {
                    try {
                        val videoFile = service.getVideoFile(currentItem, directory)
                        service.showDownloadFinished(
                            5,
                            "No more stream found in download link",
                            currentItem,
                            videoFile
                        )
                    } catch (ex: Exception) {
                        service.showDownloadFailed(8, "$ex", currentItem)
                    }
                } else {
                    service.showDownloadFailed(7, "$e", currentItem)
                }
            } finally {
                // Closes the streams again on every exit, including an exception thrown before the
                // normal close calls run.
                fos?.close()
                inputStream?.close()
            }

        } else {
            // Items from any other website are only logged; no failure or finish is reported for
            // them.
            service.showLog("Downloading from this website yet not implemented ${currentItem.website}")
        }
    }

}
