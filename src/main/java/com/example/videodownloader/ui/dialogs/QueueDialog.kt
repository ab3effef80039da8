/*
 * A bottom-anchored dialog lists the queued downloads from DatabaseViewModel.allDownloadQueue and
 * starts downloading the chosen one. In onCreate the binding must be inflated first, because the
 * list setup and the click listeners both read it. The observer is tied to the host's lifecycle
 * owner and removed in onStop. On the download button the selected item is checked against
 * in-progress and completed items, a free service id is taken, a progress row is recorded and
 * startDownloading is called with moveToProgress.
 */
package com.example.videodownloader.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.example.videodownloader.R
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.data.database.ProgressDownloads
import com.example.videodownloader.databinding.VideoQueueDialogBinding
import com.example.videodownloader.download.startDownloading
import com.example.videodownloader.ui.adaptors.DownloadQueueAdaptor
import com.example.videodownloader.utils.loadImage
import com.example.videodownloader.utils.showToast

class QueueDialog(
    context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val owner: LifecycleOwner,
    private val moveToProgress: ()->Unit
) : Dialog(context, R.style.QueueDialog) {
    private lateinit var binding: VideoQueueDialogBinding
    /**
     * This is an index into the current value of allDownloadQueue. It starts at 0, so the first
     * item is preselected, and the adapter's click callback changes it.
     */
    private var selectedPos: Int = 0
    private lateinit var queueAdaptor: DownloadQueueAdaptor
    private lateinit var queueObserver: Observer<ArrayList<DownloadQueue>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDialog()
        initQueueList()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        try {
            binding.btnDownload.setOnClickListener {
                val queue = databaseViewModel.allDownloadQueue.value
                // If the queue shrank after the selection, for example selectedPos 3 with size 2,
                // the click does nothing and the dialog stays open.
                if (queue != null && queue.isNotEmpty() && selectedPos < queue.size) {
                    val selectedItem: DownloadQueue = queue[selectedPos]
                    if(databaseViewModel.isItemAlreadyInProgress(selectedItem)){
                        showToast(context,R.string.item_already_downloading)
                    }else if(databaseViewModel.isItemAlreadyInCompleted(selectedItem)){
                        showToast(context,R.string.item_already_downloaded)
                    }else{
                        // A result of 0 means no download slot is free. A nonzero id is used for
                        // both the progress row and startDownloading.
                        val downloadId = databaseViewModel.getFreeService()
                        if (downloadId!=0) {
                            showToast(context,"Download Started …")
                            // The progress row is added before the download starts, built from the
                            // selected item's fields with a progress of 0 and the status
                            // "statusProgress".
                            databaseViewModel.addItemInProgress(
                                ProgressDownloads(
                                0, downloadId,selectedItem.downloadUrl, selectedItem.pageUrl,
                                selectedItem.name, selectedItem.contentType, selectedItem.size, 0, selectedItem.website,
                                selectedItem.quality, "", selectedItem.thumbnailUrl, selectedItem.duration, "statusProgress"
                            )
                            )
                            startDownloading(
                                context,
                                selectedItem,
                                downloadId,
                                moveToProgress
                            )
                        }else{
                            showToast(context,R.string.maximum_downloads_reached)
                        }
                    }
                    // Once a valid item is selected, the dialog closes in every branch, including
                    // those that only show a warning toast.
                    dismiss()
                }
            }
            binding.ivCross.setOnClickListener {
                dismiss()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    private fun initQueueList() {
        // The adapter starts with the same selectedPos. Each click stores the new position and
        // tells the adapter to redraw the highlight.
        queueAdaptor = DownloadQueueAdaptor(context,selectedPos) { _, pos ->
            selectedPos = pos
            queueAdaptor.updateSelected(pos)
        }
        binding.rvLinks.adapter = queueAdaptor
        queueObserver = Observer {
            // An empty list leaves the previous title, thumbnail and adapter contents as they
            // were. The header always shows the first queued item, not the selected one.
            if (it.isNotEmpty()){
                binding.tvTitle.text = it[0].name
                context.loadImage(it[0].thumbnailUrl,binding.ivThumbnail,R.drawable.default_placeholder)
                queueAdaptor.updateList(it)
            }
        }
        databaseViewModel.allDownloadQueue.observe(owner, queueObserver)
        databaseViewModel.getDownloadQueue()
    }

    // a dismissed dialog stops following the queue, which outlives it on the host's lifecycle
    override fun onStop() {
        super.onStop()
        databaseViewModel.allDownloadQueue.removeObserver(queueObserver)
    }

    private fun initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = VideoQueueDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The dialog is full width, sits at the bottom, and has a transparent background so the
        // layout's own shape shows.
        window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val layoutParams: WindowManager.LayoutParams = it.attributes
            layoutParams.gravity = Gravity.BOTTOM
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
