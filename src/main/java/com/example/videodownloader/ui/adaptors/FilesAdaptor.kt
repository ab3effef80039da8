/*
 * Lists local video files, each with a thumbnail, name, size, folder label, share and delete
 * buttons, and an optional inline native ad. updateList sets a flag that decides whether the
 * folder label is fixed or taken from each file's parent directory. updateAd stores one NativeAd,
 * and the same ad is shown on every row that qualifies for an ad slot, provided the remote config
 * flag playerFragmentNative equals 1. Every change, including removeAt, rebinds the whole list.
 */
package com.example.videodownloader.ui.adaptors

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.databinding.VideoItemBinding
import com.example.videodownloader.utils.loadImage
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File

class FilesAdaptor(
    private val context: Context,
    private val databaseViewModel: DatabaseViewModel,
    private val onItemClick: (PlayerModel, Int, String) -> Unit
) : RecyclerView.Adapter<FilesAdaptor.ViewHolder>() {

    private var itemList = arrayListOf<PlayerModel>()
    /**
     * This is set together with the list in updateList, and when true every row's category reads
     * "Whatsapp".
     */
    private var isWhatsapp = false
    private var nativeAd : NativeAd? = null

    @SuppressLint("NotifyDataSetChanged")
    fun removeAt(position: Int) {
        // The caller must pass a valid index, because ArrayList.removeAt throws for any index
        // outside the list.
        itemList.removeAt(position)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding : VideoItemBinding = VideoItemBinding.bind(itemView)
        fun bind(item: PlayerModel) {
            itemView.setOnClickListener {
                onItemClick(item, absoluteAdapterPosition, "actionPlay")
            }
            binding.run {
                tvTitle.text = item.name
                loadImage(context,

                    item.realPath, ivThumbnail, R.drawable.default_placeholder)
                tvDetail.text = Formatter.formatFileSize(context, item.fileSize)
                if(isWhatsapp){
                    tvCategory.text = "Whatsapp"
                }
                else {
                    try {
                        // A file with no parent directory falls back to the root label.
                        val folderName = File(item.realPath).parentFile?.name ?: context.getString(R.string.root)
                        // A parent folder named "0", such as a file directly under
                        // /storage/emulated/0, is labelled as root.
                        if (folderName == "0") {
                            tvCategory.text = context.getString(R.string.root)
                        } else
                            tvCategory.text = folderName
                    } catch (ex: Exception) {

                    }
                }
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

                //native
                if(absoluteAdapterPosition==0){
                    layoutNative.visibility = View.GONE
                }
                else if((absoluteAdapterPosition%5==0) || (absoluteAdapterPosition==1)){
                    if(databaseViewModel.databaseRepository.remoteConfig.playerFragmentNative.value==1){
                        // The layout is made visible even when nativeAd is still null, and it is
                        // filled once updateAd supplies an ad and triggers a rebind.
                        layoutNative.visibility = View.VISIBLE
                        nativeAd?.let {
                            showLoadedNativeAd(context, layoutNative, R.layout.native_ad_layout_main, it)
                        }
                    }
                    else{
                        layoutNative.visibility = View.GONE
                    }

                }else{
                    layoutNative.visibility = View.GONE
                }


            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.video_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    override fun getItemCount() = itemList.size


    @SuppressLint("NotifyDataSetChanged")
    fun updateList(itemList: ArrayList<PlayerModel>, isWhatsapp: Boolean = false) {
        // The flag is set before the list is swapped, so the rebind below uses both new values.
        this.isWhatsapp = isWhatsapp
        this.itemList = itemList
        notifyDataSetChanged()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAd(ad : NativeAd?) {
        // Rebinding all rows lets every ad slot pick up the new ad.
        nativeAd = ad
        notifyDataSetChanged()
    }
}
