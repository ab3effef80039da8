/*
 * Lists open browser tab windows and controls which one is on screen. Whether a window's view is
 * VISIBLE is the only record of the selected tab: currentWindow and loadNewUrl both act on the
 * first visible window, hideAllWindows hides and pauses them all, and showWindow reveals and
 * resumes one. Removing a tab also removes its fragment from the activity's fragment manager.
 * Click callbacks live in the adapter and are handed to rows when they are bound.
 */
package com.example.videodownloader.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.browser.DownloaderBrowserWindow
import com.example.videodownloader.databinding.TabItemBinding
import com.example.videodownloader.utils.defaultThenMain

class SitesTabsAdaptor() : RecyclerView.Adapter<SitesTabsAdaptor.ViewHolder>() {

    private val itemList = ArrayList<DownloaderBrowserWindow>()
    private var onSiteClick: ((DownloaderBrowserWindow, Int) -> Unit)? = null
    private var onSiteRemoved: ((DownloaderBrowserWindow, Int) -> Unit)? = null


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: TabItemBinding = TabItemBinding.bind(itemView)
        fun bind(
            fragment: DownloaderBrowserWindow, onSiteClick: ((DownloaderBrowserWindow, Int) -> Unit)?,
            onSiteRemoved: ((DownloaderBrowserWindow, Int) -> Unit)?,
            position: Int
        ) {
            itemView.setOnClickListener {
                // The position is the one captured at bind time. It stays correct because every
                // list change calls notifyDataSetChanged, which rebinds all rows.
                onSiteClick?.invoke(fragment, position)
            }

            binding.ivIcon.setImageResource(fragment.selectedSite.drawable)
            binding.tvTitle.text = fragment.getCurrentUrl()

            binding.ivDelete.setOnClickListener {
                onSiteRemoved?.invoke(fragment, position)

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(
            itemList[position],
            onSiteClick,
            onSiteRemoved,
            position
        )
    }

    fun addWindow(window: DownloaderBrowserWindow, onNumTabsChanged: (numTabs: Int) -> Unit) {

        itemList.add(window)
        // The callback gets the new count before the list redraws.
        onNumTabsChanged.invoke(itemList.size)
        notifyDataSetChanged()
    }


    fun hideAllWindows() {
        itemList.forEach {
            it.view?.visibility = View.GONE
            // Calls onPause on each window's page along with hiding it. showWindow calls onResume
            // on the page it shows.
            it.binding.page.onPause()
        }
    }


    val currentWindow: DownloaderBrowserWindow? get() {
        val count = itemList.size
        if (count > 0) {
            var i = 0
            while (i < count) {
                val window = itemList[i]
                // Windows whose view does not exist yet are skipped. The result is null when the
                // list is empty or nothing is visible.
                if (window.view != null && window.requireView().visibility == View.VISIBLE)
                    return window
                i++
            }

        }
        return null
    }

    fun showWindow(pos: Int) {
        itemList[pos].view?.visibility = View.VISIBLE
        itemList[pos].binding.page.onResume()

    }

    fun loadNewUrl(text: String) {
        // Does nothing if no window is visible.
        itemList.find {
            it.view!=null&&it.view!!.visibility == View.VISIBLE
        }?.loadNewUrl(text)
    }

    fun removeTab(
        fragmentActivity: FragmentActivity,
        position: Int,
        fragment: DownloaderBrowserWindow, showHome: (showHome: Boolean, size: Int) -> Unit
    ) {


        val isLastTab = itemList.size == 1
        // True when the removed tab is the only one, or when it is the one on screen. A window
        // with no view makes requireView throw, and that case also counts as selected.
        val isLastSelectedTab = isLastTab || kotlin.run {
            try {
                fragment.requireView().visibility == View.VISIBLE
            } catch (e: Exception) {
                true
            }
        }
        fragmentActivity.supportFragmentManager.beginTransaction().remove(fragment).commit()
        // Removes by the given position, not by looking up the fragment, so position and fragment
        // must refer to the same entry.
        itemList.removeAt(position)

        notifyDataSetChanged()
        // Receives the count left after removal.
        showHome.invoke(isLastSelectedTab, itemList.size)


    }

    fun removeAllTabs(
        fragmentActivity: FragmentActivity,
        showHome: () -> Unit,
    ) {
        // The list is cleared only in the second block, after the first block has walked it to
        // remove every fragment.
        defaultThenMain({
            itemList.forEach {
                fragmentActivity.supportFragmentManager.beginTransaction().remove(it).commit()

            }
        }, {
            itemList.clear()
            notifyDataSetChanged()
            showHome.invoke()
        })

    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * Rows bound before this call get null callbacks and ignore taps until they are rebound.
     */
    fun setClickListeners(
        onSiteClick: (DownloaderBrowserWindow, Int) -> Unit,
        onSiteRemoved: (DownloaderBrowserWindow, Int) -> Unit,
    ) {
        this.onSiteClick = onSiteClick
        this.onSiteRemoved = onSiteRemoved
    }

}
