/*
 * Runs the repository fetch and publishes progress, the video list and error text through
 * LiveData. postValue allows the callback to update them from any thread.
 */
package com.example.videodownloader.data.trending

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TrendingViewModel(private val trendingRepository: TrendingRepository): ViewModel() {

    var allVideos = MutableLiveData<ArrayList<TrendingModel>>()
    var status = MutableLiveData<String>()
    var errorMessage = MutableLiveData<String>()

    /**
     * Status moves from statusRequesting to statusSuccess or statusError. errorMessage is posted
     * only when showErrorMsg is true, so quiet refreshes change only the status.
     */
    fun getAllVideos(showErrorMsg: Boolean = false) {
        status.postValue(statusRequesting)
        trendingRepository.getTrendingVideos { success, error ->
            if (success) {
                allVideos.postValue(trendingRepository.getPopulatedVideos())
                status.postValue(statusSuccess)
            } else {
                status.postValue(statusError)
                if (showErrorMsg)
                    errorMessage.postValue(error)
            }
        }
    }
}
