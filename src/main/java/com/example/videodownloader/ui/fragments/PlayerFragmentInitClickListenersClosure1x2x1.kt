/*
 * Passes the call on to the fragment's getReadPermission2, holding nothing but the fragment.
 */
package com.example.videodownloader.ui.fragments

internal class PlayerFragmentInitClickListenersClosure1x2x1(
    private val fragment: PlayerFragment
) : () -> Unit {

    override fun invoke() {
        fragment.getReadPermission2()
    }
}
