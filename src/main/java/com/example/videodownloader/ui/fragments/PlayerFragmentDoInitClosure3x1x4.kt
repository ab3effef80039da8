/*
 * A callback that does nothing when called; it holds no state, so one object serves.
 */
package com.example.videodownloader.ui.fragments

internal object PlayerFragmentDoInitClosure3x1x4 : () -> Unit {
    override fun invoke() = Unit
}
