/*
 * Checks that the storage read permission is granted, then has the shared repository rescan the
 * status folder and posts a status key and the found list to LiveData. If the permission is
 * missing, it posts an error key and calls the supplied permission request instead. deleteMedia
 * edits the same list the repository holds and posts it again.
 */
package com.example.videodownloader.data.whatsapp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.utils.defaultThenMain

class WhatsappViewModel : ViewModel() {
    var haveVideos = false
    var allVideos = MutableLiveData<ArrayList<PlayerModel>>()
    var status = MutableLiveData<String>()
    private val repository: WhatsappRepository = WhatsappRepository.getInstance()


    fun getVideos(context: Context, getPermission: () -> Unit) {
        if (!checkPermission(context)) {
            // The error status is posted before the caller's permission request runs.
            status.postValue("statusPermissionError")
            getPermission.invoke()
        } else {
            status.postValue("statusRequesting")
            // The first block refills repository.allVideos, and the second reads that list to pick
            // a status.
            defaultThenMain({ repository.getVideos() }, {
                // A count of 0 posts statusError, 1 posts statusSuccessSize1, and 2 or more posts
                // statusSuccess.
                if (repository.allVideos.size > 0) {
                    if (repository.allVideos.size == 1) {
                        status.postValue("statusSuccessSize1")
                    } else {
                        status.postValue("statusSuccess")
                    }
                    // The repository's own list object is posted, so a later deleteMedia changes
                    // the same list observers already hold.
                    allVideos.postValue(repository.allVideos)
                    // haveVideos stays true once set, even if a later scan finds nothing.
                    haveVideos = true
                } else {
                    status.postValue("statusError")
                }
            })
        }
    }


    private fun checkPermission(context: Context) =
        (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED)


    fun deleteMedia(realPath: String) {
        val medias = repository.allVideos
        var index = 0
        // the list shrinks on removal, so its size is read on every pass
        if (medias.size > 0) {
            do {
                if (medias[index].realPath == realPath)
                    medias.removeAt(index)
            } while (++index < medias.size)
        }
        // The list is posted even when no entry matched realPath.
        allVideos.postValue(medias)
    }
}
