/*
 * Runs when a home site is picked and routes it by its WhatsApp flag.
 */
package com.example.videodownloader.ui.fragments

import androidx.fragment.app.FragmentActivity
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.ui.activities.WhatsappActivity
import com.example.videodownloader.utils.startNewActivity

internal class HomeFragmentLaunchHomeSiteClosure1x1(
    private val site: SiteModel,
    private val activity: FragmentActivity,
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        // Only this flag decides the branch, and a WhatsApp site opens its own activity, so its
        // url is never read here.
        if (site.isWhatsappSite) {
            activity.startNewActivity(WhatsappActivity::class.java)
        } else {
            // Every other site is opened as a web page inside the home fragment.
            fragment.launchWebPage(site.url)
        }
    }
}
