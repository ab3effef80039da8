/*
 * Passes the call on to the fragment's showErrorUi, holding nothing but the fragment.
 */
package com.example.videodownloader.ui.fragments

internal class PlayerFragmentResultLauncherClosure1x1x1(
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        fragment.showErrorUi()
    }
}
