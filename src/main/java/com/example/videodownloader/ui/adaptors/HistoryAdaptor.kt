/*
 * Shows History entries in a RecyclerView, one row per entry, each with a site icon and its URL as
 * the title. The owner pushes in a whole list through updateHistory. Taps on a row and taps on its
 * remove icon are passed back through the two constructor callbacks, along with the entry and its
 * row position.
 */
package com.example.videodownloader.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.browser.getProbableWebsite
import com.example.videodownloader.data.database.History
import com.example.videodownloader.databinding.HistoryItemBinding

class HistoryAdaptor(
    private val onHistoryClick : (History, Int) -> Unit,
    private val onHistoryRemoved : (History, Int) -> Unit,
) : RecyclerView.Adapter<HistoryAdaptor.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until updateHistory is called. After that it holds
     * the caller's list object itself.
     */
    private var itemList: ArrayList<History> = ArrayList()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = HistoryItemBinding.bind(itemView)

        fun bind(item: History,
                 onHistoryClick : (History, Int) -> Unit,
                 onHistoryRemoved : (History, Int) -> Unit,
                 position : Int
        ) {

            // The position passed on is the value captured when this row was bound, not one looked
            // up at click time.
            itemView.setOnClickListener {
                onHistoryClick(item, position)
            }

            // The icon is the drawable of whatever getProbableWebsite picks for the URL, and the
            // title shows the raw URL.
            binding.ivTab.setImageResource(getProbableWebsite(item.url).drawable)
            binding.tvTitle.text = item.url

            binding.ivRemove.setOnClickListener {
                onHistoryRemoved(item,position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], onHistoryClick, onHistoryRemoved,position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun updateHistory(itemList: ArrayList<History>) {
        this.itemList = itemList
        // This rebinds every visible row, which also refreshes the positions captured by the click
        // listeners.
        notifyDataSetChanged()
    }
}
