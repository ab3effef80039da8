package com.example.videodownloader.ui.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.videodownloader.R
import com.example.videodownloader.browser.platformChingari
import com.example.videodownloader.browser.platformDailymotion
import com.example.videodownloader.browser.platformFacebook
import com.example.videodownloader.browser.platformInstagram
import com.example.videodownloader.browser.platformLikee
import com.example.videodownloader.browser.platformTwitter
import com.example.videodownloader.browser.platformVimeo
import com.example.videodownloader.browser.platformWhatsapp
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
            itemView.setOnClickListener {
                onSiteClick(item, position)
            }

            binding.ivIcon.setImageResource(item.drawable)
            binding.tvTitle.text = item.title

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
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

    private fun getSiteList(): List<SiteModel> {
        return listOf(
            platformFacebook, platformDailymotion, platformTwitter, platformVimeo,
             platformWhatsapp, platformInstagram, platformLikee, platformChingari
        )
    }

}
