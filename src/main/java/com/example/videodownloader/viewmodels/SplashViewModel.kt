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
    fun getSplashRemoteConfig(context: Activity) {

        repo.getFirebaseRemoteconfig().fetchAndActivate().addOnCompleteListener(context) { task ->
            if (task.isSuccessful) {

                val addDataNativeJson = repo.getFirebaseRemoteconfig().getString(context.getString(R.string.remote_topic))
                var addDataNative = Gson().fromJson(addDataNativeJson, RemoteAdSettings::class.java)
                splashNativeConfig.value = addDataNative

            }
        }
    }

}
