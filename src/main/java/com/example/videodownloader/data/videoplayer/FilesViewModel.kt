/*
 * Drives the video list for the UI by checking read permission, loading through the shared
 * FilesRepository and reporting progress as status strings in LiveData. The completion lambda
 * reads the repository's list, so it relies on running after the load lambda has finished.
 */
package com.example.videodownloader.data.videoplayer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.videodownloader.utils.defaultThenMain

class FilesViewModel : ViewModel() {
    var allVideos = MutableLiveData<ArrayList<PlayerModel>>()

    private val repository = FilesRepository.getInstance()
    var status = MutableLiveData<String>()
    var haveVideos: Boolean = false

    fun getVideos(context: Context, getPermission: () -> Unit) {
        // Without permission it posts statusPermissionError and calls getPermission, and the
        // caller must call getVideos again after the grant.
        if (!checkPermission(context)) {
            status.postValue("statusPermissionError")
            getPermission()
            return
        }

        status.postValue("statusRequesting")
        defaultThenMain({ repository.getVideos(context) }) {
            // One video gives statusSuccessSize1, two or more give statusSuccess, and zero gives
            // statusError with no list posted.
            if (repository.allVideos.size > 0) {
                if (repository.allVideos.size == 1) status.postValue("statusSuccessSize1")
                else status.postValue("statusSuccess")
                // This posts the repository's own list rather than a copy, so a later load clears
                // and refills the same object that observers hold.
                allVideos.postValue(repository.allVideos)
                // Only ever set to true here.
                haveVideos = true
            } else status.postValue("statusError")
        }
    }

    private fun checkPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
