/*
 * Lists the queue entries for a download, showing each entry's quality and short-formatted size
 * and marking a single selected row. The selected index lives in the adapter. updateSelected
 * changes it and rebinds all rows, and bind compares each row's position with it to pick the
 * selected or unselected icon. Taps report the entry and its position to onItemClick, and the
 * adapter does not change the selection on its own.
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
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.databinding.QueueVideoItemBinding

class DownloadQueueAdaptor(
    private val context: Context,
    private var selectedPos: Int,
    private val onItemClick: (DownloadQueue, Int) -> Unit
) : RecyclerView.Adapter<DownloadQueueAdaptor.ViewHolder>() {
    private var itemList = arrayListOf<DownloadQueue>()


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding: QueueVideoItemBinding = QueueVideoItemBinding.bind(itemView)
        fun bind(
            item: DownloadQueue,
            onItemClick: (DownloadQueue, Int) -> Unit,
            position: Int,
            context: Context,
            selectedPos: Int

        ) {
            itemView.setOnClickListener {
                // This reports the position captured at bind time, which stays correct because
                // every list change rebinds all rows.
                onItemClick(item, position)
            }

            binding.run {

                tvPixels.text = item.quality
                tvSize.text = Formatter.formatShortFileSize(context, item.size)
                // Exactly one row matches selectedPos, and none does if the value is outside the
                // list.
                if(position == selectedPos){
                    ivSelect.setImageResource(R.drawable.ic_selected_saved)
                }else{
                    ivSelect.setImageResource(R.drawable.ic_unselect_saved)
                }

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.queue_video_item, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], onItemClick, position, context, selectedPos)
    }

    override fun getItemCount() = itemList.size


    @SuppressLint("NotifyDataSetChanged")
    fun updateSelected(selectedPos: Int) {
        // No range check is made, so an out-of-range value simply leaves no row marked.
        this.selectedPos = selectedPos
        notifyDataSetChanged()

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(itemList: ArrayList<DownloadQueue>) {
        // The adapter keeps the caller's list object itself and does not copy it.
        this.itemList = itemList
        notifyDataSetChanged()
    }
}
