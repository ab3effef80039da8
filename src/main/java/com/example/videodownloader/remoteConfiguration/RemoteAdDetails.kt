/*
 * Gson model holding one integer from JSON key "value", 0 when absent.
 */
package com.example.videodownloader.remoteConfiguration

import com.google.gson.annotations.SerializedName

data class RemoteAdDetails(
    @SerializedName("value")
    val value : Int = 0
)
