/*
 * A callback that does nothing when called; it holds no state, so one shared instance serves.
 */
package com.example.videodownloader.ui.fragments

internal object PlayerFragmentDoInitClosure1x1x4 : () -> Unit {
    override fun invoke() = Unit
}
