package com.example.videodownloader.ui.fragments

/**
 * Hands each tab count it receives straight to the home fragment.
 */
internal class HomeFragmentLaunchWebPageClosure1x1(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(numTabs: Int) {
        fragment.updateNumTabs(numTabs)
    }
}
