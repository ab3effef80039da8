/*
 * Shows a list of in-progress downloads, each row with title, progress bar, downloaded/total size,
 * a status icon, a thumbnail and an optional native ad slot. Rows are bound from a list the caller
 * supplies through updateList, and an ad supplied through updateAd is shared by every row that
 * shows the slot. Both setters redraw the whole list. Button taps are not handled here: each one
 * calls onItemClick with the item, its current position and an action string.
 */
package com.example.videodownloader.ui.adaptors

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.ProgressDownloads
import com.example.videodownloader.databinding.ProgressItemBinding
import com.example.videodownloader.utils.getIntPercent
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File

/**
 * onItemClick receives the item, its adapter position at tap time and one of "statusPause",
 * "statusCancelled" or "actionOpenLink".
 */
class ProgressAdaptor(
    private val context: Context, private val onItemClick: (ProgressDownloads, Int, String) -> Unit

    ) : RecyclerView.Adapter<ProgressAdaptor.ViewHolder>() {

    private var itemList: ArrayList<ProgressDownloads> = arrayListOf()
    private var nativeAd: NativeAd? = null


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var binding: ProgressItemBinding = ProgressItemBinding.bind(itemView)

        fun bind(item: ProgressDownloads) {
            binding.tvTitle.text = item.name
            // The bar uses the stored sizeDownloaded, while the size text below reads the file's
            // length on disk, so the two can disagree.
            binding.progressBar.progress =
                getIntPercent(item.sizeDownloaded, item.totalSize)

            val exists = item.path.isNotEmpty() && File(item.path).exists()
            val totalLinkSize = item.totalSize
            var downloadedSize = if (exists) File(item.path).length() else 0L
            // Keep the shown downloaded size below the total while the download is unfinished
            if (downloadedSize >= totalLinkSize)
                // For example, a total of 5,000 bytes with a 5,200-byte file shows 4,000 bytes,
                // and any total under 1,000 shows 0.
                downloadedSize = (totalLinkSize - 1000).coerceAtLeast(0)

            val totalSize = Formatter.formatFileSize(context, totalLinkSize)
            val downloadedSizeStr = Formatter.formatFileSize(context, downloadedSize)

            binding.tvSize.text = "$downloadedSizeStr/$totalSize"

            // Only the last row shows the extra margin view.
            if (absoluteAdapterPosition == itemCount - 1)
                binding.ivMargin.visibility = View.VISIBLE
            else
                binding.ivMargin.visibility = View.GONE

            // Any other status leaves the icon and visibility as set by whatever item this
            // recycled row showed before.
            when (item.downloadStatus) {
                "statusProgress" -> {
                    itemView.visibility = View.VISIBLE
                    binding.ivPause.setImageResource(R.drawable.ic_pause)



                }

                "statusPause" -> {
                    itemView.visibility = View.VISIBLE
                    binding.ivPause.setImageResource(R.drawable.ic_download)
                }


                "statusCancelled" -> {
                    // A cancelled item stays in the list and keeps its position, with its row
                    // hidden.
                    itemView.visibility = View.GONE

                }
            }

            binding.ivPause.setOnClickListener {
                // Always sends "statusPause", whether the item is running or paused, so the
                // receiver has to choose between pausing and resuming.
                onItemClick(item, absoluteAdapterPosition, "statusPause")
            }

            binding.ivCancel.setOnClickListener {
                onItemClick(item, absoluteAdapterPosition, "statusCancelled")

            }
            binding.ivOpenLink.setOnClickListener {
                onItemClick(item, absoluteAdapterPosition, "actionOpenLink")

            }
            loadImage(
                context,
                item.thumbnailUrl,
                binding.ivThumbnail,
                R.drawable.default_placeholder
            )

            // Native ad slot is shown at position 1 and every fifth position
            if (absoluteAdapterPosition == 0) {
                binding.layoutNative.visibility = View.GONE

            } else if (absoluteAdapterPosition % 5 == 0 || absoluteAdapterPosition == 1) {
                binding.layoutNative.visibility = View.VISIBLE
                // With no ad loaded yet, the slot is visible but left unfilled until updateAd
                // triggers a rebind.
                nativeAd?.let {
                    showLoadedNativeAd(
                        context,
                        binding.layoutNative,
                        R.layout.native_ad_layout_main,
                        it
                    )
                }

            } else {
                binding.layoutNative.visibility = View.GONE
            }

        }
    }

    fun updateList(itemList: ArrayList<ProgressDownloads>) {
        // Keeps the caller's list itself, so later changes to it appear on the next redraw.
        this.itemList = itemList
        notifyDataSetChanged()
    }
    fun updateAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressAdaptor.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.progress_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(
            itemList[position]
        )

    }

    override fun getItemCount(): Int = itemList.size
}
