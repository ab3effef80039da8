/*
 * Shows a fixed set of eight video platforms as rows, each with an icon and a title, and reports a
 * tapped row to the caller through the `onSiteClick` callback. `getItemCount` and
 * `onBindViewHolder` both call `getSiteList`, which builds a new list on every call.
 */
package com.example.videodownloader.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.browser.getPlatformChingari
import com.example.videodownloader.browser.getPlatformDailymotion
import com.example.videodownloader.browser.getPlatformFacebook
import com.example.videodownloader.browser.getPlatformInstagram
import com.example.videodownloader.browser.getPlatformLikee
import com.example.videodownloader.browser.getPlatformTwitter
import com.example.videodownloader.browser.getPlatformVimeo
import com.example.videodownloader.browser.getPlatformWhatsapp
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.databinding.VideoSiteBinding

class SiteAdaptor(
    private val onSiteClick: (SiteModel, Int) -> Unit,


    ) : RecyclerView.Adapter<SiteAdaptor.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: VideoSiteBinding = VideoSiteBinding.bind(itemView)
        fun bind(
            item: SiteModel,
            onSiteClick: (SiteModel, Int) -> Unit,
            position: Int
        ) {
            // The listener is set again on each bind, so a recycled view reports its current item
            // and position, not an earlier one.
            itemView.setOnClickListener {
                onSiteClick(item, position)
            }

            binding.ivIcon.setImageResource(item.drawable)
            binding.tvTitle.text = item.title

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // `attachToRoot` is false because the RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.video_site, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(
            getSiteList()[position],
            onSiteClick,
            position
        )
    }

    override fun getItemCount(): Int {
        return getSiteList().size
    }

    /**
     * The list order sets row order: Facebook is at position 0 and Chingari at position 7, so the
     * count is always 8.
     */
    private fun getSiteList(): List<SiteModel> {
        return listOf(
            getPlatformFacebook(), getPlatformDailymotion(), getPlatformTwitter(), getPlatformVimeo(),
             getPlatformWhatsapp(), getPlatformInstagram(), getPlatformLikee(), getPlatformChingari()
        )
    }

}
