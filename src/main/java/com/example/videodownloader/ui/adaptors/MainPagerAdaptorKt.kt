/*
 * Supplies the five pages of the main pager by position: home, trending, progress, downloads and
 * player. Only the page on screen is resumed.
 */
package com.example.videodownloader.ui.adaptors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.videodownloader.ui.fragments.DownloadsFragment
import com.example.videodownloader.ui.fragments.HomeFragment
import com.example.videodownloader.ui.fragments.PlayerFragment
import com.example.videodownloader.ui.fragments.ProgressFragment
import com.example.videodownloader.ui.fragments.TrendingFragment

class MainPagerAdaptorKt(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)  {

    /**
     * Created once with the adapter, so position 0 always returns this same instance. Other
     * positions build a new fragment on each call.
     */
    private var homeFragment = HomeFragment()

    override fun getItem(pos: Int): Fragment {
        // Any position other than 0 to 3, such as 4, falls through to PlayerFragment.
        return when (pos) {
            0 -> homeFragment
            1 -> TrendingFragment()
            2 -> ProgressFragment()
            3 -> DownloadsFragment()
            else -> PlayerFragment()
        }
    }

    override fun getCount(): Int {
        // Must match the branches in getItem. With a count of 5, the valid positions are 0 to 4.
        return 5
    }
}
