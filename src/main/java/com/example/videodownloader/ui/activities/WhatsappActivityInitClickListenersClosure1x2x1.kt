/*
 * Zero-argument callback that asks the WhatsappActivity for read permission through
 * getReadPermission2 when invoked.
 */
package com.example.videodownloader.ui.activities

class WhatsappActivityInitClickListenersClosure1x2x1(
    private val activity: WhatsappActivity
) : () -> Unit {
    override fun invoke() { perform() }
    fun perform() {
        activity.getReadPermission2()
    }
}
