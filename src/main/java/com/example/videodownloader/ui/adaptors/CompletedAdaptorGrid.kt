/*
 * Shows completed downloads as a grid where native ad rows are mixed in among the video cells.
 * updateList copies the incoming list, removes any ad entries already in it, then inserts fresh
 * ones from getDownloadAd() at set positions, but only when the remote config flag
 * downloadFragmentNative equals 1. getItemViewType returns a layout id for each row, and
 * onCreateViewHolder inflates that id directly, so one ViewHolder type serves both kinds of row.
 * updateAd stores a loaded NativeAd and rebinds every row so the ad rows can show it. Taps on
 * video cells are passed to onItemClick with an action string.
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
import com.example.videodownloader.data.database.CompletedDownloads
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.databinding.GridAdHolderBinding
import com.example.videodownloader.databinding.VideoItemGridBinding
import com.example.videodownloader.download.getDownloadAd
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd

class CompletedAdaptorGrid(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val onItemClick: (CompletedDownloads, Int, String) -> Unit
) : RecyclerView.Adapter<CompletedAdaptorGrid.ViewHolder>() {
    private var itemList = arrayListOf<CompletedDownloads>()
    /**
     * Starts as null, so ad rows stay empty until updateAd supplies a loaded ad.
     */
    private var nativeAd: NativeAd? = null
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CompletedDownloads) {
            // The check must match getItemViewType, because the itemView was inflated from the
            // layout chosen there.
            if(item.isNativeAd()){
                val binding = GridAdHolderBinding.bind(itemView)
                // The ad is shown only when an ad has been loaded and the remote flag is 1;
                // otherwise the ad row stays empty.
                if(nativeAd != null && databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value==1){
                    showLoadedNativeAd(context, binding.layoutNative, R.layout.native_ad_layout_main, nativeAd!!)
                }
            }else{
                itemView.setOnClickListener {
                    onItemClick(item, absoluteAdapterPosition, "actionPlay")
                }
                val binding = VideoItemGridBinding.bind(itemView)
                binding.run {
                    tvTitle.text = item.name
                    // Only the last cell shows the extra margin view.
                    if(absoluteAdapterPosition == itemCount-1){
                        ivMargin.visibility = View.VISIBLE
                    }else{
                        ivMargin.visibility = View.GONE
                    }
                    ivShare.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "actionShare")
                    }
                    ivDelete.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "actionDelete")
                    }
                    loadImage(context, item.filePath, ivThumbnail, R.drawable.default_placeholder)
                }
            }

        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, which onCreateViewHolder inflates
        // unchanged.
        return if (itemList[position].isNativeAd()) R.layout.grid_ad_holder else R.layout.video_item_grid
    }

    override fun getItemCount() = itemList.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(itemList: ArrayList<CompletedDownloads>) {
        // The list is copied, so removing and inserting ads here does not change the caller's
        // list.
        this.itemList = ArrayList(itemList)
        val list = this.itemList

        // walk backwards so removals do not shift the indices still to be visited
        for (index in list.size - 1 downTo 0) {
            if(list[index].isNativeAd()){
                list.removeAt(index)
            }
        }
        // Needs at least two items; index 2 then equals the size or less, so the insert is in
        // range.
        if((list.size > 1)&&(databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value==1)){
            list.add(2, getDownloadAd())
        }
        if(list.size > 6) {
            var placeAtIndex = false
            // The range end is fixed when the loop starts, so ads inserted during the loop do not
            // extend it.
            for (index in 4 until list.size) {
                // every sixth position gets an ad slot, alternately one after it and at it
                if (index % 6 == 0) {
                    // Because index is always a multiple of 6, it is always even, so the ad goes
                    // at index when placeAtIndex is true and at index+1 when it is false. With 10
                    // videos, the first ad makes the size 11, the loop runs 4 until 11, and at
                    // index 6 an ad goes in at 7.
                    val adIndex = if ((placeAtIndex && (index % 2 == 0)) ||
                            (!placeAtIndex && (index % 2 != 0))) index else index + 1
                    if(databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value==1){
                        list.add(adIndex, getDownloadAd())
                    }
                    // This toggles even when no ad was inserted, so the pattern does not depend on
                    // the flag.
                    placeAtIndex = !placeAtIndex
                }
            }

        }


        notifyDataSetChanged()
    }


    @SuppressLint("NotifyDataSetChanged")
    fun updateAd(ad: NativeAd?) {
        nativeAd = ad
        notifyDataSetChanged()
    }


}
