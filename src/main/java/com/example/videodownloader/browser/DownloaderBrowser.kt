/*
 * Watches the clipboard while a browsing page is shown and, when the copied text holds a post link
 * for the selected site, fetches that post's video data over the network and fills the download
 * queue. A subclass supplies selectedSite and must call applyWebSettings and applyFeatures after
 * onCreateView has inflated the binding, because both read binding and applyWebSettings registers
 * the clipboard listener. Each clipboard change goes through onPrimaryClipChanged to
 * downloadCopiedContent, which clears the queue, requests the post and adds one DownloadQueue row
 * per video through databaseViewModel. The download icon observes that queue and opens a
 * QueueDialog when it has items. onDestroyView removes the listener and resets the flag that stops
 * initReceiver from registering twice.
 */
package com.example.videodownloader.browser

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.videodownloader.R
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.data.tabs.HomeOptionsViewModel
import com.example.videodownloader.databinding.FragmentBrowseVideoBinding
import com.example.videodownloader.download.models.InstagramVideoModel
import com.example.videodownloader.download.models.TwitterModel
import com.example.videodownloader.ui.dialogs.QueueDialog
import com.example.videodownloader.utils.defaultThenMain
import com.example.videodownloader.utils.getFromClipboard
import com.example.videodownloader.utils.showLogMessage
import com.example.videodownloader.utils.showToast
import com.example.videodownloader.utils.simpleVolleyGet
import com.example.videodownloader.utils.simpleVolleyPost
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.getDefaultScope
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlin.LazyThreadSafetyMode

abstract class DownloaderBrowser: Fragment(), ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Set only in onCreateView, so any access before the view is created throws.
     */
    lateinit var binding: FragmentBrowseVideoBinding

    @JvmName("bindingOf")
    fun getBinding() = binding
    /**
     * Shared with the activity through Koin, so other fragments see the same queue LiveData;
     * unsynchronized lazy, so it is expected to be first read on the main thread.
     */
    val databaseViewModel: DatabaseViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<DatabaseViewModel>()
    }

    /**
     * Read synchronously in the download click handler to check the queue at click time, rather
     * than relying on the LiveData's last emitted value.
     */
    val databaseRepository: DatabaseRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get<DatabaseRepository>()
    }

    /**
     * Kept so onDestroyView can unregister this fragment from the same ClipboardManager it was
     * added to.
     */
    private var manager: ClipboardManager? = null
    /**
     * Toggled on every clipboard change, so only every other change is handled: the first sets it
     * and is processed, the next clears it and is skipped.
     */
    private var copyOperationPerformed: Boolean = false
    /**
     * Guards initReceiver against adding the listener twice when applyWebSettings runs again for
     * the same view.
     */
    private var hasClipChangedListener: Boolean = false
    private var handler: Handler? = null
    /**
     * Set false on a click and restored one second later through handler, so taps inside that
     * window are ignored.
     */
    private var performAction: Boolean = true
    internal val homeOptionsViewModel: HomeOptionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel<HomeOptionsViewModel>()
    }


    abstract val selectedSite :SiteModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBrowseVideoBinding.inflate(layoutInflater, container, false)
        // Tied to the main looper so the delayed reset of performAction runs on the UI thread;
        // stays null until this method runs, and then the reset is skipped.
        handler = Handler(requireActivity().mainLooper)
        return binding.root
    }

    fun applyWebSettings() {
        // Registers the clipboard listener as a side effect, so copy detection only starts once a
        // subclass applies the web settings.
        initReceiver()
        with(binding.page.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
        }
        binding.page.isVerticalScrollBarEnabled = true
        // Only the site whose title matches facebookTitle gets a fixed desktop user agent; all
        // other sites keep the WebView default.
        if (selectedSite.title== facebookTitle)
            binding.page.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36"

    }

    fun applyFeatures(){
        // Bound to viewLifecycleOwner, so the observer stops with the view; an empty queue shows
        // the inactive icon and any item switches it to active.
        databaseViewModel.allDownloadQueue.observe(viewLifecycleOwner){
            if (it.isEmpty()){
                binding.ivDownload.setImageResource(R.drawable.ic_download_in_active)
            }else{
                binding.ivDownload.setImageResource(R.drawable.ic_download_active)
            }
        }

        binding.ivDownload.setOnClickListener {
            if (performAction) {
                performAction = false
                handler?.postDelayed(Runnable { performAction = true }, 1000)

                // Queried directly from the repository, so the check sees the current rows even if
                // the LiveData has not emitted yet.
                if (databaseRepository.getDownloadQueue().isEmpty()) {
                    requireContext().showToast(R.string.no_video_detected)
                } else {
                    // The dialog's moveToProgress callback pauses the WebView and selects the tab
                    // at index 2 through the shared HomeOptionsViewModel.
                    QueueDialog(requireContext(), databaseViewModel, viewLifecycleOwner, moveToProgress = {
                        binding.page.onPause()
                        homeOptionsViewModel.selectTab(2)

                    }).show()
                }
            }

        }
    }




    private fun downloadCopiedContent(content : String , context: Context){
        showDetectLog("Some content copied")
        // Chooses one path per copy: the twitter branch needs both the site flag and the content
        // to contain twitterUrl; otherwise the instagram branch is tried the same way, and
        // anything else is only logged.
        if (selectedSite.isTwitterSite && content.contains(twitterUrl)) {
            // The queue is cleared before the id is parsed, so a link without an id still empties
            // it before returning.
            databaseViewModel.clearDownloadQueue()
            showDetectLog("Copied content contains twitter url , getting Id")
            val tweetId = getTweetId(content) ?: return
            showDetectLog("got Id $tweetId , calling Api")

            context.simpleVolleyPost("https://clipfetch.example/api/index.php", query = "id=$tweetId") { success, value ->
                if (success) {
                    showDetectLog("Twitter Api Call Success $value")
                    try {
                        val replyJson = JSONObject(value)
                        // A reply without "state" equal to "success" adds nothing, leaving the
                        // queue already cleared above.
                        if (replyJson.has("state") && replyJson.getString("state") == "success") {
                            val arr = replyJson.getJSONArray("videos")
                            for (k in 0 until arr.length()) {
                                val twitterModel = TwitterModel(arr.getJSONObject(k))
                                // Entries whose model is not a video are skipped, so a post with
                                // only images adds no rows.
                                if (twitterModel.isVideo) {
                                    val downloadModel = DownloadQueue(
                                        url = twitterModel.downloadUrl,
                                        originalUrl = content,
                                        fileName = twitterModel.title,
                                        extension = "mp4",
                                        size = twitterModel.size,
                                        originDomain = twitterWebsite,
                                        quality = twitterModel.quality,
                                        thumbnailUrl = twitterModel.thumbnailUrl,
                                        duration = twitterModel.durationFormatted
                                    )
                                    // Rows are added one at a time, so a JSONException on a later
                                    // entry keeps the rows already added.
                                    databaseViewModel.addItemInQueue(downloadModel)

                                }
                            }
                        }

                    } catch (e: JSONException) {
                        showDetectLog("Twitter Api parse fail $e")
                    }


                } else {
                    showDetectLog("Twitter Api Call Fail $value")
                }
            }

        }
        else if (selectedSite.isInstagramSite && content.contains(instagramWebsite)){
            showDetectLog("Copied content contains instagram url , getting Id")
            // Cleared before the id split, so a malformed link still empties the queue even though
            // the catch below then logs it.
            databaseViewModel.clearDownloadQueue()

            try {
                val id = content.split("/")[4]
                showDetectLog("Instagram Id found $id")
                context.simpleVolleyGet("$instagramBaseUrl$id$instagramPostUrl") { success, value ->
                    if (success) {
                        showDetectLog("Instagram Api success $value")
                        try {
                            val postJson = JSONObject(value)
                            val graphQl = postJson.getJSONObject("graphql")
                            val shortCodeMedia = graphQl.getJSONObject("shortcode_media")
                            // Only video posts continue; an image post is dropped without a log
                            // entry.
                            val isVideo = shortCodeMedia.getBoolean("is_video")
                            if (isVideo) {
                                val instaModel = InstagramVideoModel(shortCodeMedia)
                                var videoSize = 0L
                                // The callback reads videoSize written in work, so it depends on
                                // work having completed before callback runs.
                                defaultThenMain(
                                    work = {
                                        try {
                                            val url = URL(instaModel.downloadUrl)
                                            val uConn: URLConnection = url.openConnection()
                                            // contentLength is -1 when the server sends no length,
                                            // which the size check below treats like a failure.
                                            videoSize = uConn.contentLength.toLong()
                                            (uConn as? HttpURLConnection)?.disconnect()
                                            showDetectLog("instagram image size $videoSize")
                                        }catch (e:Exception){
                                            showDetectLog("instagram image size error $e")
                                        }
                                    },
                                    callback = {
                                        if (videoSize > 0){
                                            val downloadQueue = DownloadQueue(
                                                url = instaModel.downloadUrl,
                                                originalUrl = content,
                                                fileName = instaModel.title,
                                                extension = "mp4",
                                                size = videoSize,
                                                originDomain = instagramWebsite,
                                                quality = instaModel.quality,
                                                thumbnailUrl = instaModel.thumbnailUrl,
                                                duration = instaModel.duration
                                            )
                                            databaseViewModel.addItemInQueue(downloadQueue)
                                        }
                                    }
                                )
                            }
                        } catch (e: JSONException) {
                            showDetectLog("Instagram Api parse fail $e")
                        }

                    } else {
                        showDetectLog("Instagram Api fail $value")
                    }
                }
            }catch (e:Exception){
                showDetectLog("Instagram url error error $e")
            }


        }else{
            showDetectLog("Copied Content not contains any downloadable url")
        }
    }


    override fun onPrimaryClipChanged() {
        // Second change of a pair: clear the flag and ignore the copy.
        if (copyOperationPerformed)
            copyOperationPerformed = false
        else {
            copyOperationPerformed = true
            var content: String? = null
            var context: Context? = null
            // Any exception here, including requireContext failing when the fragment is detached,
            // is swallowed and leaves content null.
            try {
                context = this.context
                content = requireContext().getFromClipboard(manager)
            } catch (e: Exception) {
            }
            // A null content or a detached fragment only logs, so no request is made.
            if (content != null && context != null) {
                downloadCopiedContent(content,context)
            }else{
                showDetectLog("Copied Content is null")
            }
        }
    }

    // The tweet id is the sixth "/"-separated part of the url, without its query string; null when there is none
    private fun getTweetId(url: String): String? {
        // For ".../user/status/123?s=20" the split yields index 5 "123?s=20", which the second
        // split cuts to "123"; fewer than six parts gives null.
        return url.split("/".toRegex()).toTypedArray().getOrNull(5)?.split("\\?".toRegex())?.toTypedArray()?.get(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters so a destroyed view is no longer called on clipboard changes; clearing the
        // flag lets the next view register again.
        manager?.removePrimaryClipChangedListener(this)
        hasClipChangedListener = false
    }

    private fun initReceiver() {
        showDetectLog("Receiver initialized")
        // The cast would throw rather than give null, so the null check below never changes the
        // flow.
        val manager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        this.manager = manager
        if (!this.hasClipChangedListener) {
            if (manager != null) {
                manager.addPrimaryClipChangedListener(this)
            }
            // Set even if no listener was added, so a later call will not retry registration for
            // this view.
            this.hasClipChangedListener = true
        }
    }

    private fun showDetectLog(message: String) {
        // Every detection message shares one log tag, so the whole clipboard flow can be filtered
        // together.
        showLogMessage("detectFlow2", message)
    }
}
