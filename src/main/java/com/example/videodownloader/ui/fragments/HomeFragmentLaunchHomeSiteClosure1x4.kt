/*
 * Stateless singleton callback whose invocation has no effect.
 */
package com.example.videodownloader.ui.fragments

internal object HomeFragmentLaunchHomeSiteClosure1x4 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
