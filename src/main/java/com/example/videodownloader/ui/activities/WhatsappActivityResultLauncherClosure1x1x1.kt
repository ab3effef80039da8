/*
 * Singleton zero-argument callback whose body is empty, so invoking it does nothing.
 */
package com.example.videodownloader.ui.activities

object WhatsappActivityResultLauncherClosure1x1x1 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
