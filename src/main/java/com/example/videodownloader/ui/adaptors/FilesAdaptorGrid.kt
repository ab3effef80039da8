/*
 * Feeds a RecyclerView grid of PlayerModel video items mixed with native ad slots. updateList
 * copies the caller's list and strips any old ad entries. It then inserts fresh placeholders from
 * getPlayerAd when the remote config value playerFragmentNative equals 1. getItemViewType maps
 * each entry to a layout resource, and onCreateViewHolder inflates that resource directly.
 * updateAd stores the loaded NativeAd and rebinds every row, so ad slots are only filled once it
 * supplies a non-null ad; play, share and delete taps go to onItemClick with an action string.
 */
package com.example.videodownloader.ui.adaptors

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.videoplayer.getPlayerAd
import com.example.videodownloader.databinding.GridAdHolderBinding
import com.example.videodownloader.databinding.VideoItemGridBinding
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd

class FilesAdaptorGrid(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val onItemClick: (PlayerModel, Int, String) -> Unit,
) : RecyclerView.Adapter<FilesAdaptorGrid.ViewHolder>() {

    /**
     * Holds the adapter's own copy, so later changes to the caller's list do not reach the grid
     * until updateList is called again.
     */
    private var itemList: ArrayList<PlayerModel> = ArrayList()
    private var isWhatsapp: Boolean = false
    /**
     * Shared by every ad slot in the grid; it stays null until updateAd supplies an ad.
     */
    private var nativeAd: NativeAd? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            item: PlayerModel,
        ) {
            // The holder's view was inflated from the layout chosen by getItemViewType for this
            // same item, so binding by the item's type here matches that layout.
            if (item.isNativeAd()) {
                val binding = GridAdHolderBinding.bind(itemView)

                val ad = nativeAd
                // Both a loaded ad and the config value 1 are required; otherwise the ad layout is
                // left as inflated.
                if (ad != null &&
                    databaseViewModel.databaseRepository.remoteConfig.playerFragmentNative.value == 1
                ) {
                    showLoadedNativeAd(
                        context,
                        binding.layoutNative,
                        R.layout.native_ad_layout_main,
                        ad
                    )
                }
            } else {
                val binding = VideoItemGridBinding.bind(itemView)

                itemView.setOnClickListener {
                    // absoluteAdapterPosition is read when the tap happens, so the reported index
                    // counts ad slots and follows any later moves.
                    onItemClick(item, absoluteAdapterPosition, "actionPlay")
                }

                with(binding) {

                    tvTitle.text = item.name
                    tvTitle.isSelected = true

                    loadImage(context, item.realPath, ivThumbnail, R.drawable.default_placeholder)

                    // Only the final position shows ivMargin; the else branch hides it again when
                    // a recycled holder is bound elsewhere.
                    if (absoluteAdapterPosition == itemCount - 1) {
                        ivMargin.visibility = View.VISIBLE
                    } else {
                        ivMargin.visibility = View.GONE
                    }

                    ivShare.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "actionShare")
                    }

                    ivDelete.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "actionDelete")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated as-is.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (itemList[position].isNativeAd()) {
            R.layout.grid_ad_holder
        } else {
            R.layout.video_item_grid
        }
    }

    fun updateList(
        itemList: ArrayList<PlayerModel>,
        isWhatsapp: Boolean = false,
    ) {
        this.isWhatsapp = isWhatsapp
        this.itemList = ArrayList(itemList)

        // Removing old placeholders first stops repeated calls from stacking ads.
        this.itemList.removeAll { it.isNativeAd() }

        // With exactly two items, inserting at index 2 appends the ad at the end; with one item or
        // none, no ad is added.
        if (this.itemList.size > 1) {
            if (databaseViewModel.databaseRepository.remoteConfig.playerFragmentNative.value == 1) {
                this.itemList.add(2, getPlayerAd())
            }
        }

        if (this.itemList.size > 6) {
            var placeAtIndex = false

            var index = 4
            // The size is taken before the loop, so the scan covers only that length even as
            // inserted ads grow the list.
            val size = this.itemList.size

            // Every sixth position gets an ad slot, alternately at that position and the one after it
            while(index < size) {
                if (index % 6 == 0) {
                    // Multiples of 6 are always even, so this reduces to !placeAtIndex. The first
                    // slot therefore goes to index + 1, the next to index, and so on. For 13
                    // entries, ads land at 7 and then at 12.
                    val adIndex = if (if ((index % 2) != 0) placeAtIndex else !placeAtIndex) {
                        index + 1
                    } else {
                        index
                    }

                    if (databaseViewModel.databaseRepository.remoteConfig.playerFragmentNative.value == 1) {
                        this.itemList.add(adIndex, getPlayerAd())
                    }

                    // Toggled even when the flag is off, so the alternation does not depend on the
                    // flag.
                    placeAtIndex = !placeAtIndex
                }

                index++
            }
        }

        // A full refresh is used because inserted ads shift the positions of every later item.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAd(ad: NativeAd?) {
        this.nativeAd = ad

        notifyDataSetChanged()
    }

}
