/*
 * Downloads one queued video from an intent extra into a prepared target directory. Finished,
 * failed, paused and cancelled outcomes go to the owning service with a numeric code. DailyMotion
 * items are fetched chunk by chunk: each chunk is buffered in memory, appended to the video file,
 * and the next chunk number is saved in a cache file so a later run resumes there. Facebook,
 * Twitter, Vimeo, Instagram, Likee and Chingari items are one HTTP stream, resumed with a Range
 * header and copied until the file reaches the item's size. Before each read, both paths check the
 * service's downloading flag and the item's status row in the database.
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
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.nio.ByteBuffer
import java.nio.channels.Channels

/**
 * Holds the intent and the service for one handled intent. Because it implements suspend
 * (CoroutineScope) -> Unit, a coroutine builder can run invoke directly with its scope.
 */
internal class DownloadService3OnHandleIntentClosure1x1(
    private val intent: Intent,
    private val service: DownloadService3
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val currentDownloadItem: DownloadQueue? = intent.getParcelableExtra("currentDownloadItem")

        val targetDirectory = prepareTargetDirectory()

        // The directory is checked before the item, so a missing directory is logged even when the
        // item is also absent.
        if (targetDirectory == null) {
            service.showLog("Target Directory is null")
            return
        }

        if (currentDownloadItem == null) {
            service.showLog("Download Item is null")
            return
        }

        showCommonLog(
            ("url " + currentDownloadItem.downloadUrl + "\n"
                    + " name " + currentDownloadItem.name + "\n"
                    + " quality " + currentDownloadItem.quality + "\n"
                    + " size " + currentDownloadItem.size + "\n"
                    + " website " + currentDownloadItem.website) + "\n",
            33
        )

        // Short-circuit order: mkdir is tried only if the directory is absent, and mkdirs only if
        // mkdir fails (for example when a parent folder is missing). The result is false only when
        // all three fail.
        val directoryExists =
            targetDirectory.exists() || targetDirectory.mkdir() || targetDirectory.mkdirs()

        if (currentDownloadItem.isDailyMotionVideo()) {

            if (!directoryExists) {
                service.showDownloadFailed(
                    1,
                    "Directory not exists",
                    currentDownloadItem,
                )
                return
            }

            service.showLog("Directory Exists")

            // the progress file is named after the video file
            var progressFile = File(service.cacheDir, service.getVideoFile(currentDownloadItem, targetDirectory).name + ".dat")
            // The progress file is named after this same video file, so getVideoFile must return
            // the same name on every call for a resume to find its progress.
            val videoFile = service.getVideoFile(currentDownloadItem, targetDirectory)
            // fileNo is the number of the next chunk to fetch. It starts at 0 for a new download.
            var fileNo: Long = 0

            if (progressFile.exists()) {
                service.showLog("Progress file exists")
                val fis = FileInputStream(progressFile)
                val dis = DataInputStream(fis)
                // A progress file shorter than eight bytes falls back to chunk 0 instead of
                // letting readLong throw at end of file. This happens, for example, when the file
                // was created but no chunk has finished yet.
                fileNo = if (progressFile.length() < Long.SIZE_BYTES) 0 else dis.readLong()
                dis.close()
                fis.close()
            } else {

                // These are fresh-download steps. A creation failure is reported but does not
                // return; the exists checks below then skip the download loop.
                if (!videoFile.exists()) {
                    if (!videoFile.createNewFile()) {
                        service.showDownloadFailed(
                            2, "Unable to create video file",
                            currentDownloadItem
                        )
                    }
                }

                if (!progressFile.createNewFile()) {
                    service.showDownloadFailed(
                        3, "Unable to create progress file",
                        currentDownloadItem
                    )
                }
            }

            if (videoFile.exists()) {

                if (progressFile.exists()) {
                    service.showLog("Both files exists")

                    // The only break out of this loop is the else branch, taken when
                    // service.downloading is false. Each pass requests the chunk numbered fileNo.
                    while (true) {

                        if (service.downloading) {
                            service.showProgressNotification(
                                currentDownloadItem.name,
                                videoFile,
                                currentDownloadItem
                            )
                            // The chunk URL depends on fileNo. Since fileNo only advances after a
                            // whole chunk is written, a restart begins at the first chunk not yet
                            // appended.
                            val chunkUrl: String = service.getNextChunk(fileNo, currentDownloadItem)

                            // The whole chunk is held in memory, so a partly read chunk is never
                            // appended to the video file. Only the end-of-stream branch writes to
                            // disk.
                            val baos = ByteArrayOutputStream()
                            var ins: InputStream? = null
                            try {
                                val ucon: URLConnection? = URL(chunkUrl).openConnection()

                                if (ucon == null) {
                                    service.showLog("Ucon is null")
                                    continue
                                }
                                service.showLog("Ucon is not null")
                                ins = ucon.getInputStream()
                                val inStream = Channels.newChannel(ins)
                                val outStream = Channels.newChannel(baos)

                                // Reads the chunk up to 1024 bytes at a time. The stop flag and
                                // the database status are checked before every read, so pause and
                                // cancel take effect mid-chunk.
                                while (true) {
                                    if (!service.downloading) {
                                        service.showLog("Asked to stop ,returning ")
                                        // Cancelling the scope does not halt this code at once.
                                        // The break still runs, and execution continues until a
                                        // cancellable suspension point is reached.
                                        scope.cancel("Stop Downloading")
                                        break
                                    }

                                    val progressItem: ProgressDownloads? =
                                        service.databaseRepository.getProgressItem(currentDownloadItem.downloadUrl)
                                    // A missing status row counts as in progress here, unlike the
                                    // other branch, which treats it as cancelled.
                                    val currentDownloadStatus: String = progressItem?.downloadStatus
                                        ?: "statusProgress"

                                    if (currentDownloadStatus == "statusPause") {
                                        service.showDownloadPaused(
                                            1,
                                            currentDownloadItem.name,
                                            currentDownloadItem
                                        )
                                        break
                                    }
                                    if (currentDownloadStatus == "statusCancelled") {
                                        // Deleting the progress file means a later run of the same
                                        // item starts again from chunk 0.
                                        progressFile.delete()
                                        service.showDownloadCancelled(
                                            1,
                                            currentDownloadItem.name,
                                            currentDownloadItem,
                                            videoFile
                                        )
                                        break
                                    }
                                    service.showLog("Going Ahead")

                                    val buffer = ByteBuffer.allocateDirect(1024)
                                    val bytesRead: Int = inStream.read(buffer)

                                    // A read of -1 means the server has sent the whole chunk.
                                    if (bytesRead == -1) {
                                        // chunk complete: append it to the video and store the next chunk number
                                        val bytes: ByteArray = baos.toByteArray()
                                        val fos = FileOutputStream(videoFile, true)
                                        fos.write(bytes)
                                        fos.close()
                                        // append=false overwrites the file, so it always holds a
                                        // single long. For example, after chunks 0, 1 and 2 are
                                        // appended it contains 3.
                                        val progressStream = FileOutputStream(progressFile, false)
                                        val dos = DataOutputStream(progressStream)
                                        // The pre-increment writes fileNo + 1 and also keeps that
                                        // value in fileNo, ready for the next outer pass.
                                        dos.writeLong(++fileNo)
                                        dos.close()
                                        progressStream.close()
                                        break
                                    }
                                    // flip switches the buffer from filling to draining, so write
                                    // sends only the bytesRead bytes just received.
                                    buffer.flip()

                                    outStream.write(buffer)
                                }

                                inStream.close()
                                ins.close()
                                baos.close()

                                service.showLog("Worked Fine")
                            } catch (e: FileNotFoundException) {
                                // HttpURLConnection throws FileNotFoundException for a 404
                                // response, so a missing chunk number is taken as the end of the
                                // video. The progress file is removed as the download is reported
                                // finished.
                                progressFile.delete()
                                service.showDownloadFinished(
                                    3,
                                    "Next file missing , so download complete",
                                    currentDownloadItem,
                                    videoFile
                                )
                            } catch (e: Exception) {
                                service.showDownloadFailed(
                                    4,
                                    e.toString(), currentDownloadItem
                                )
                            } finally {
                                // Closes the connection stream on the exception paths as well.
                                ins?.close()
                            }
                        } else {
                            break
                        }
                    }
                }
            }
        } else if (currentDownloadItem.isFacebookVideo() || currentDownloadItem.isTwitterVideo() ||
            currentDownloadItem.isVimeoVideo() || currentDownloadItem.isInstagramVideo() ||
            currentDownloadItem.isLikeeVideo() || currentDownloadItem.isChingariVideo()
        ) {
            // These are declared outside the try so the finally block can close them whichever
            // path fails.
            var fos: FileOutputStream? = null
            var inputStream: InputStream? = null
            try {
                val url = URL(currentDownloadItem.downloadUrl)
                val urlConnection = url.openConnection()

                if (directoryExists) {

                    service.showLog("file name ")
                    val videoFile = service.getVideoFile(currentDownloadItem, targetDirectory)
                    service.showLog("file name " + videoFile.absolutePath)

                    if (videoFile.exists()) {
                        // Asks only for the bytes not yet on disk. For example, a 500-byte file
                        // sends "bytes=500-" so the server starts at byte 500.
                        urlConnection.setRequestProperty("Range", "bytes=" + videoFile.length() + "-")

                        // defining the user agent
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")
                        // defining the type of file that needs to be downloaded
                        urlConnection.setRequestProperty("Accept", "*/*")
                        // connect to the HTTP url
                        urlConnection.connect()

                        // Append mode keeps the bytes already downloaded and positions new writes
                        // after them.
                        fos = FileOutputStream(videoFile.absolutePath, true)
                        // a server that ignores the range sends the whole file again
                        if ((urlConnection as? HttpURLConnection)?.responseCode == HttpURLConnection.HTTP_OK) fos.channel.truncate(0)
                        service.showLog("Fb video file exists")
                    } else {
                        service.showLog("Fb video file not exists , Creating ...")
                        if (videoFile.createNewFile()) {
                            service.showLog("File created ")
                            fos = FileOutputStream(videoFile.absolutePath, true)
                        } else {
                            service.showLog("File not created ")
                        }
                        // A new file is requested without a Range header, so the server sends the
                        // stream from its start.
                        urlConnection.connect()

                    }

                    // fos stays null when createNewFile failed, which routes to the failure report
                    // with code 6.
                    if ((fos != null) && videoFile.exists()) {
                        service.showLog("Fb both files exists ")

                        inputStream = urlConnection.getInputStream()
                        val inStream = Channels.newChannel(inputStream)
                        val outStream = fos.getChannel()

                        // Stops once the file reaches the item's expected size. The transfer check
                        // below can end the loop earlier.
                        while ((videoFile.length() < currentDownloadItem.size)) {
                            if (!service.downloading) {
                                // No break follows the cancel, so this pass still goes on to the
                                // status checks and the transfer.
                                scope.cancel("Stop Downloading")
                            }
                            service.showLog("Downloading fb video ...")
                            val progressItem: ProgressDownloads? =
                                service.databaseRepository.getProgressItem(currentDownloadItem.downloadUrl)
                            // A missing status row counts as cancelled here, so a deleted row ends
                            // the download.
                            val currentDownloadStatus: String = progressItem?.downloadStatus
                                ?: "statusCancelled"

                            if (currentDownloadStatus == "statusCancelled") {
                                service.showDownloadCancelled(
                                    1,
                                    currentDownloadItem.name,
                                    currentDownloadItem,
                                    videoFile
                                )
                                break
                            }

                            if (currentDownloadStatus == "statusPause") {
                                service.showDownloadPaused(
                                    1,
                                    "Downloading paused " + currentDownloadItem.name,
                                    currentDownloadItem
                                )
                                break
                            }
                            service.showProgressNotification(
                                currentDownloadItem.name,
                                videoFile,
                                currentDownloadItem
                            )
                            // Writes at outStream.size(), the current end of the file, copying up
                            // to 1024 bytes per pass. For example, with 2048 bytes on disk the
                            // next bytes land at offset 2048. A return of 0 means no bytes
                            // arrived, which ends the loop even below the expected size.
                            if (outStream.transferFrom(inStream, outStream.size(), 1024) == 0L) break
                        }

                        inStream.close()
                        inputStream.close()
                        fos.flush()
                        fos.close()
                        outStream.close()

                        // The status is read again after the streams close. Completion is reported
                        // only if the item is still in progress, so a pause or cancel seen in the
                        // loop gets no second report.
                        val progressItem: ProgressDownloads? =
                            service.databaseRepository.getProgressItem(currentDownloadItem.downloadUrl)
                        val currentDownloadStatus: String = progressItem?.downloadStatus
                            ?: "statusCancelled"

                        if (currentDownloadStatus == "statusProgress") {
                            service.showDownloadFinished(
                                4,
                                "File Download Complete",
                                currentDownloadItem,
                                videoFile
                            )
                        }

                    } else {
                        service.showDownloadFailed(
                            6,
                            "OutputStream exists " + (fos != null) + " or file exists " + videoFile.exists(),
                            currentDownloadItem
                        )
                    }
                } else {
                    service.showDownloadFailed(5, "Directory not exists", currentDownloadItem)
                }
            } catch (e1: Exception) {
                // The exception text is compared exactly. Only a ProtocolException reporting an
                // unexpected end of stream is treated as a completed download; every other
                // exception is a failure with code 7.
                if (e1.toString() == "java.net.ProtocolException: unexpected end of stream") {
                    try {
                        val videoFile = service.getVideoFile(currentDownloadItem, targetDirectory)
                        service.showDownloadFinished(
                            5,
                            "No more stream found in download link",
                            currentDownloadItem,
                            videoFile
                        )
                    } catch (e: Exception) {
                        service.showDownloadFailed(8, e.toString(), currentDownloadItem)
                    }
                } else {
                    service.showDownloadFailed(7, e1.toString(), currentDownloadItem)
                }
            } finally {
                // After a normal run these streams are already closed. Here they are closed again
                // so the exception paths release them too.
                fos?.close()
                inputStream?.close()
            }
        } else {
            // Any other website is only logged, and the service receives no failed or finished
            // report for it.
            service.showLog("Downloading from this website yet not implemented " + currentDownloadItem.website)
        }
    }
}
