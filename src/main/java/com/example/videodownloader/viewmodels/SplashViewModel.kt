/*
 * Fetches and activates remote config through the repository. On success, it parses a JSON string,
 * keyed by a string resource, into RemoteAdSettings and posts it to splashNativeConfig for
 * observers.
 */
package com.example.videodownloader.viewmodels

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.videodownloader.R
import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.remoteConfiguration.RemoteAdSettings
import com.google.gson.Gson

class SplashViewModel(var repo: DatabaseRepository) : ViewModel() {

    var splashNativeConfig = MutableLiveData<RemoteAdSettings>()
    fun getSplashRemoteConfig(activity: Activity) {

        // The listener is tied to the activity. A failed fetch leaves the LiveData unchanged.
        repo.getFirebaseRemoteconfig().fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {

                val adSettingsJson = repo.getFirebaseRemoteconfig().getString(activity.getString(R.string.remote_topic))
                splashNativeConfig.value = Gson().fromJson(adSettingsJson, RemoteAdSettings::class.java)

            }
        }
    }

}
