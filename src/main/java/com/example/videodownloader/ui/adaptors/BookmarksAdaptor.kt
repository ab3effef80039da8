/*
 * RecyclerView adapter that shows bookmarks as history_item rows. Each row has a site icon picked
 * from its URL, the URL as its title, and a remove button. A click on the row and a click on the
 * remove button each go to one of the two callbacks given at construction, along with the bookmark
 * and the row's position. The whole list is replaced through updateBookmarks, which redraws every
 * row.
 */
package com.example.videodownloader.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.browser.getProbableWebsite
import com.example.videodownloader.data.database.Bookmark
import com.example.videodownloader.databinding.HistoryItemBinding

class BookmarksAdaptor(
    private val onBookmarkClick: (Bookmark, Int) -> Unit,
    private val onBookmarkRemoved: (Bookmark, Int) -> Unit
) : RecyclerView.Adapter<BookmarksAdaptor.ViewHolder>() {

    private var itemList = ArrayList<Bookmark>()

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: HistoryItemBinding = HistoryItemBinding.bind(itemView)

        fun bind(
            item: Bookmark,
            onBookmarkClick: (Bookmark, Int) -> Unit,
            onBookmarkRemoved: (Bookmark, Int) -> Unit,
            position: Int
        ) {
            // Both callbacks get the position from bind time, and it changes only when the row is
            // bound again.
            itemView.setOnClickListener {
                onBookmarkClick(item, position)
            }
            binding.ivTab.setImageResource(getProbableWebsite(item.url).drawable)
            binding.tvTitle.text = item.url
            binding.ivRemove.setOnClickListener {
                onBookmarkRemoved(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.bind(item, onBookmarkClick, onBookmarkRemoved, position)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun updateBookmarks(itemList: ArrayList<Bookmark>) {
        // The adapter keeps the caller's list object itself, not a copy. Later edits to that list
        // change what the adapter reads, but rows redraw only on a notify call.
        this.itemList = itemList
        this.notifyDataSetChanged()
    }
}
