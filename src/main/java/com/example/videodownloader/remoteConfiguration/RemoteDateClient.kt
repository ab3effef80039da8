/*
 * Prepares the shared Firebase Remote Config instance and returns it: it sets a zero minimum fetch
 * interval, then registers a JSON default under a resource-named key, and leaves fetching and
 * reading to the caller.
 */
package com.example.videodownloader.remoteConfiguration

import android.content.Context
import com.example.videodownloader.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

class RemoteDateClient {
    private lateinit var remoteConfig: FirebaseRemoteConfig

    fun init(context: Context): FirebaseRemoteConfig {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0).build() // durations of check
        // Both setter calls are asynchronous and not awaited, so the instance is returned before
        // these settings may apply.
        remoteConfig.setConfigSettingsAsync(configSettings)
        // Until a fetch succeeds, reading the key yields a default-constructed RemoteAdSettings
        // serialized by Gson.
        remoteConfig.setDefaultsAsync(
            mapOf(
                context.getString(R.string.remote_topic) to Gson().toJson(RemoteAdSettings())// topic and default message
            )
        )
        return remoteConfig
    }

}
