/*
 * Singleton zero-argument callback with an empty invoke body, so calling it changes nothing.
 */
package com.example.videodownloader.ui.activities

object WhatsappActivityPermissionLauncher1Closure1x1 : () -> Unit { override fun invoke() {} }
