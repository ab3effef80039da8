/*
 * Shows TrendingModel items in a grid that mixes regular video cells with native-ad cells, which
 * are list entries flagged by isNativeAd. updateList rebuilds the list: it strips any ad entries
 * from the input, then inserts fresh ones from getTrendingAd at set positions when the
 * remote-config switch is 1. getItemViewType returns a layout resource id that onCreateViewHolder
 * inflates directly, and bind picks the matching binding class using the same isNativeAd test.
 * Taps go to onItemClick tagged "playTrending", "addBookmark" or "shareTrending", while updateAd
 * stores the loaded ad and redraws.
 */
package com.example.videodownloader.ui.adaptors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.trending.TrendingModel
import com.example.videodownloader.data.trending.getTrendingAd
import com.example.videodownloader.databinding.GridAdHolderBinding
import com.example.videodownloader.databinding.VideoItemGridBinding
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ArrayList

class TrendingAdaptorGrid(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val onItemClick: ((item: TrendingModel, pos: Int, action: String) -> Unit)

) :
    RecyclerView.Adapter<TrendingAdaptorGrid.ViewHolder>() {
    private var itemList = arrayListOf<TrendingModel>()
    /**
     * All ad cells share this one ad; it is null until updateAd is called, and while it is null
     * the ad cells stay unfilled.
     */
    private var nativeAd: NativeAd? = null

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(item: TrendingModel) {
            // This test must agree with getItemViewType, because the holder's view was inflated
            // from grid_ad_holder only for ad entries, and binding the other layout class to that
            // view would fail.
            if (item.isNativeAd()) {
                val binding = GridAdHolderBinding.bind(itemView)
                // Ad entries only exist if the switch was 1 when updateList ran; it is checked
                // again here, so turning it off later leaves the cell in place but unfilled.
                if (databaseViewModel.databaseRepository.remoteConfig.trendingFragmentNative.value!! == 1) {
                    if (nativeAd != null) {
                        showLoadedNativeAd(context, binding.layoutNative, R.layout.native_ad_layout_main, nativeAd!!)
                    }
                }

            } else {

                val binding = VideoItemGridBinding.bind(itemView)

                itemView.setOnClickListener {
                    // The position passed on counts inserted ad entries, so it indexes this
                    // adapter's list, not the list the caller gave to updateList.
                    onItemClick(item, absoluteAdapterPosition, "playTrending")
                }
                binding.apply {

                    tvTitle.text = item.title
                    tvTitle.isSelected = true
                    ivDelete.setImageResource(R.drawable.ic_bookmark_unselected2)
                    ivDelete.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "addBookmark")
                    }
                    ivShare.setOnClickListener {
                        onItemClick(item, absoluteAdapterPosition, "shareTrending")
                    }

                    // itemCount includes ad entries, so the margin shows only when the last entry
                    // is a regular cell.
                    if (absoluteAdapterPosition == itemCount - 1) {
                        ivMargin.visibility = View.VISIBLE
                    } else {
                        ivMargin.visibility = View.GONE
                    }
                    if (databaseViewModel.isBookmarkExist(item.mainUrl)) {
                        binding.ivDelete.setImageResource(R.drawable.ic_bookmark_selected)
                    } else {
                        binding.ivDelete.setImageResource(R.drawable.ic_bookmark_unselected)
                    }

                    context.loadImage(
                        item.thumbnailUrl,
                        ivThumbnail,
                        R.drawable.default_placeholder2
                    )
                }
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
    override fun getItemViewType(position: Int): Int {
        val item = itemList[position]
        return if (item.isNativeAd()) {
            R.layout.grid_ad_holder // Layout for ad view
        } else {
            R.layout.video_item_grid // Layout for regular item
        }
    }


    fun updateList(itemList: ArrayList<TrendingModel>) {

        // The caller's list is copied, and itemList points at the copy before editing, so the
        // removals and insertions below change what the adapter shows.
        val list = ArrayList(itemList)
        this.itemList = list

        // Walking from the end keeps the indices not yet visited valid while entries are removed;
        // this drops ads left from an earlier call so they are not doubled.
        for(i in list.indices.reversed()){
            if(list[i].isNativeAd()){
                list.removeAt(i)
            }
        }

        // With at least two items, index 2 is no greater than the size, which add accepts; for
        // example, two items end with the ad appended as the third entry.
        if(list.size>1) {
            if (databaseViewModel.databaseRepository.remoteConfig.trendingFragmentNative.value!! == 1) {
                list.add(2, getTrendingAd()) // Insert the ad at index 2
            }
        }
        if(list.size>6) {
            var firstPosition = 4
            var placeAtIndex=false
            // An ad on every sixth position, shifted by one on alternate slots
            for(i in firstPosition until list.size) {
                if (i % 6 == 0) {


                    val shift = if(i%2 ==0) {
                        !placeAtIndex
                    }else{
                        placeAtIndex
                    }

                    if (databaseViewModel.databaseRepository.remoteConfig.trendingFragmentNative.value!! == 1) {
                        list.add(if (shift) i + 1 else i, getTrendingAd())
                    }
                    placeAtIndex = !placeAtIndex

                }
            }
        }
        // Forces a full redraw, since entries have moved and changed type.
        notifyDataSetChanged()
    }

    /**
     * This adds or removes no ad entries; only the ad cells already in the list get the new ad
     * when redrawn.
     */
    fun updateAd(ad: NativeAd?) {
        nativeAd = ad
        notifyDataSetChanged()
    }
}
