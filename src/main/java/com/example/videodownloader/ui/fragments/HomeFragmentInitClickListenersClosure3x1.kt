/*
 * Takes a show-home flag and a tab count. When the flag is true, it shows the main content and
 * closes the right drawer first, and it updates the tab count in every case.
 */
package com.example.videodownloader.ui.fragments

internal class HomeFragmentInitClickListenersClosure3x1(
    private val fragment: HomeFragment,
) : (Boolean, Int) -> Unit {
    override fun invoke(showHome: Boolean, numTabs: Int) {
        if (showHome) {
            fragment.showMainContent()
            fragment.getMainActivity().closeRightDrawer()
        }
        fragment.updateNumTabs(numTabs)
    }
}
