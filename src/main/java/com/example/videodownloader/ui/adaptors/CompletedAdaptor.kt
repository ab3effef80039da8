/*
 * Lists completed downloads in a RecyclerView, showing each entry's title, guessed source site,
 * formatted size and thumbnail. Taps on the row, the share icon and the delete icon all go to one
 * callback, which gets the item, its position and an action string; the caller does the actual
 * handling. One cached native ad is shown in selected rows when a remote config flag allows it.
 * updateList and updateAd swap the stored state and then redraw every row.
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
import com.example.videodownloader.browser.getProbableWebsite
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.databinding.VideoItemBinding
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd

class CompletedAdaptor(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val onItemClick: (CompletedDownloads, Int, String) -> Unit
) : RecyclerView.Adapter<CompletedAdaptor.ViewHolder>() {

    /**
     * updateList replaces this field with the caller's list reference rather than a copy.
     */
    private var itemList = ArrayList<CompletedDownloads>()
    /**
     * This stays null until updateAd supplies an ad; while it is null, ad rows show an empty
     * container.
     */
    private var nativeAd: NativeAd? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: VideoItemBinding = VideoItemBinding.bind(itemView)

        fun bind(item: CompletedDownloads) {
            itemView.setOnClickListener {
                // The position is read when the click happens, not at bind time, so it matches the
                // row's current place.
                onItemClick(item, absoluteAdapterPosition, "actionPlay")
            }
            binding.tvTitle.text = item.name
            binding.tvCategory.text = getProbableWebsite(item.website).title
            binding.tvDetail.text = Formatter.formatFileSize(context, item.size)
            // Only the last row shows the ivMargin spacer.
            if (absoluteAdapterPosition == itemCount - 1) {
                binding.ivMargin.visibility = View.VISIBLE
            } else {
                binding.ivMargin.visibility = View.GONE
            }
            binding.ivShare.setOnClickListener {
                onItemClick(item, absoluteAdapterPosition, "actionShare")
            }
            binding.ivDelete.setOnClickListener {
                onItemClick(item, absoluteAdapterPosition, "actionDelete")
            }
            // Ad show logic
            if (absoluteAdapterPosition != 0) {
                // Ad slots fall on rows 1, 5, 10, 15 and so on; row 0 is excluded by the outer
                // check.
                if (absoluteAdapterPosition % 5 == 0 || absoluteAdapterPosition == 1) {
                    // A remote config value of 1 enables the slot, and any other value hides it.
                    if (databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value == 1) {
                        binding.layoutNative.visibility = View.VISIBLE
                        nativeAd?.let {
                            showLoadedNativeAd(context, binding.layoutNative, R.layout.native_ad_layout_main, it)
                        }
                    } else {
                        binding.layoutNative.visibility = View.GONE
                    }
                } else {
                    binding.layoutNative.visibility = View.GONE
                }
            } else {
                binding.layoutNative.visibility = View.GONE
            }
            loadImage(context, item.filePath, binding.ivThumbnail, R.drawable.default_placeholder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = itemList.size

    fun updateList(itemList: ArrayList<CompletedDownloads>) {
        this.itemList = itemList
        // The whole list is redrawn because the new list can differ in every row, and the last-row
        // spacer depends on the list size.
        this.notifyDataSetChanged()
    }

    fun updateAd(ad: NativeAd?) {
        this.nativeAd = ad
        // All rows are rebound so that the ad rows pick up the new ad.
        this.notifyDataSetChanged()
    }
}
