/*
 * Binds a list of TrendingModel items to video_item rows in a RecyclerView and passes taps to the
 * owner through onItemClick, tagged "playTrending", "addBookmark" or "shareTrending". The owner
 * supplies data with updateList and an optional loaded native ad with updateAd, and both redraw
 * every row. On each bind, the adapter asks databaseViewModel whether the item's mainUrl is
 * bookmarked. It also reads the remote-config switch to decide whether the row's native-ad area is
 * shown.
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
import com.example.videodownloader.databinding.VideoItemBinding
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd
import java.util.ArrayList

class TrendingAdaptor(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
   private val onItemClick: (( item: TrendingModel,  pos: Int,  action: String)->Unit)

) :
    RecyclerView.Adapter<TrendingAdaptor.ViewHolder>() {
    /**
     * updateList stores the caller's list object itself rather than a copy, so the adapter and the
     * caller share it.
     */
    private var itemList = arrayListOf<TrendingModel>()
    /**
     * Stays null until updateAd supplies an ad; while it is null, ad slots can still be made
     * visible but nothing is drawn into them.
     */
    private var nativeAd: NativeAd? = null

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val binding = VideoItemBinding.bind(itemView)

        fun bind(item: TrendingModel) {
            itemView.setOnClickListener {
                // absoluteAdapterPosition is read when the tap happens, not when the row was
                // bound, so it reflects any moves made since binding.
                onItemClick(item, absoluteAdapterPosition, "playTrending")
            }
            binding.apply {
                tvTitle.text = item.title
                tvCategory.text = item.category
                tvDetail.text = "${item.views} views | ${item.durationFormatted}"
                // This is a starting icon only; the bookmark lookup below always replaces it with
                // the selected or unselected icon.
                ivDelete.setImageResource(R.drawable.ic_bookmark_unselected2)
                ivDelete.setOnClickListener {
                    onItemClick(item, absoluteAdapterPosition, "addBookmark")
                }
                ivShare.setOnClickListener {
                    onItemClick(item, absoluteAdapterPosition, "shareTrending")
                }

                // Only the final row shows the extra margin view; every other row sets it back to
                // GONE, so a recycled view does not carry it over.
                if (absoluteAdapterPosition == itemCount - 1) {
                    ivMargin.visibility = View.VISIBLE
                } else {
                    ivMargin.visibility = View.GONE
                }


                // The lookup runs on every bind, so a bookmark added through the addBookmark
                // action shows once the row is redrawn.
                if (databaseViewModel.isBookmarkExist(item.mainUrl)) {
                    binding.ivDelete.setImageResource(R.drawable.ic_bookmark_selected)
                } else {
                    binding.ivDelete.setImageResource(R.drawable.ic_bookmark_unselected)
                }

                // Native ad shown on the second item and on every fifth item
                if (absoluteAdapterPosition == 0) {
                    layoutNative.visibility = View.GONE
                } else if (absoluteAdapterPosition % 5 == 0 || absoluteAdapterPosition == 1) {
                    // The switch value must be non-null here or the !! throws; only the value 1
                    // turns the slot on.
                    if (databaseViewModel.databaseRepository.remoteConfig.trendingFragmentNative.value!! == 1) {
                        layoutNative.visibility = View.VISIBLE
                        if (nativeAd != null) {
                            showLoadedNativeAd(context, binding.layoutNative, R.layout.native_ad_layout_main, nativeAd!!)
                        }
                    } else {
                        layoutNative.visibility = View.GONE
                    }
                } else {
                    layoutNative.visibility = View.GONE
                }
                context.loadImage(
                    item.thumbnailUrl,
                    binding.ivThumbnail,
                    R.drawable.default_placeholder
                )
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Redraws every row, because the new list may differ anywhere.
     */
    fun updateList(itemList: ArrayList<TrendingModel>) {
        this.itemList = itemList
        notifyDataSetChanged()
    }

    /**
     * Redraws all rows so ad slots already on screen receive the new ad; passing null makes later
     * binds skip drawing an ad.
     */
    fun updateAd(ad: NativeAd?) {
        nativeAd = ad
        notifyDataSetChanged()
    }
}
