/*
 * Keeps one process-wide list of the five home tabs and marks which tab is selected. addAllTabs
 * must run before selectTab, because an empty list makes selectTab throw.
 */
package com.example.videodownloader.data.tabs

import com.example.videodownloader.R

class HomeOptionsRepository {

    val allTabs = ArrayList<HomeOptions>()

    fun addAllTabs() {
        // Clearing first stops repeated calls from duplicating tabs and resets all flags.
        allTabs.clear()
        allTabs.add(HomeOptions("Home", R.drawable.ic_home_s, R.drawable.ic_home))
        allTabs.add(HomeOptions("Trending", R.drawable.ic_trending_s, R.drawable.ic_trending))
        allTabs.add(HomeOptions("Progress", R.drawable.ic_progress_s, R.drawable.ic_progress))
        allTabs.add(HomeOptions("Downloads", R.drawable.ic_downloads_s, R.drawable.ic_downloads))
        allTabs.add(HomeOptions("Player", R.drawable.ic_player_s, R.drawable.ic_player))
    }

    /**
     * Clears every flag, then sets one, so at most one tab is selected; a position outside 0..4
     * throws.
     */
    fun selectTab(position: Int) {
        for (i in allTabs.indices) {
            allTabs[i].isSelected = false
        }
        allTabs[position].isSelected = true
    }

    companion object {
        @Volatile
        private var instance: HomeOptionsRepository? = null
        /**
         * The second null check inside the lock stops two threads from each creating an instance.
         */
        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: HomeOptionsRepository().also { instance = it }
            }
    }
}
