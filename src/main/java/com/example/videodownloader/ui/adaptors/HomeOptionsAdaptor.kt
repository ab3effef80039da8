/*
 * Shows a row of home tabs, each with a title, plus an icon and text colour chosen by the item's
 * isSelected flag. Taps pass the item and its position to onItemClick. updateList swaps in a new
 * list and redraws every tab, which is how a change of selection becomes visible.
 */
package com.example.videodownloader.ui.adaptors

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.data.tabs.HomeOptions
import com.example.videodownloader.databinding.HomeTabsBinding

class HomeOptionsAdaptor(
    itemList : List<HomeOptions>,
    context : Context,
    private val onItemClick : (HomeOptions, Int) -> Unit
) : RecyclerView.Adapter<HomeOptionsAdaptor.ViewHolder>() {

    private var itemList : List<HomeOptions> = itemList
    private var context : Context = context

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The binding is made once per holder and reused across rebinds.
         */
        private val binding = HomeTabsBinding.bind(itemView)

        fun bind(item : HomeOptions,
                 context: Context,
                 position : Int,
                 onItemClick: (HomeOptions, Int) -> Unit,
        ) {
            binding.tabTitle.text = item.getTitle()

            // Both branches set the colour and the icon, so a recycled holder never keeps the
            // previous tab's look.
            if (item.isSelected) {
                binding.tabTitle.setTextColor(ContextCompat.getColor(context, R.color.icon_selected))
                binding.tabIcon.setImageResource(item.getSelectedIcon())
            } else {
                binding.tabTitle.setTextColor(ContextCompat.getColor(context, R.color.icon_unselected))
                binding.tabIcon.setImageResource(item.getUnSelectedIcon())
            }

            itemView.setOnClickListener {
                // position is the value captured at bind time, not read again when the tap
                // happens.
                onItemClick(item, position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_tabs, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], context, position, onItemClick)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun updateList(itemList: List<HomeOptions>) {
        // The list reference is kept as given rather than copied, and every tab is redrawn.
        this.itemList = itemList
        notifyDataSetChanged()
    }

}
