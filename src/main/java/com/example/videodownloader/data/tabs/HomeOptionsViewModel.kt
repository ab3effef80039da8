/*
 * Exposes the singleton repository's tab list to the UI as LiveData and remembers the last
 * selected position, so every instance shares one tab state.
 */
package com.example.videodownloader.data.tabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeOptionsViewModel : ViewModel() {

    private val repository: HomeOptionsRepository = HomeOptionsRepository.getInstance()

    var allHomeOptions: MutableLiveData<ArrayList<HomeOptions>> = MutableLiveData()

    var mainOptionPos = 0

    fun populateTabs() {
        repository.addAllTabs()
        // Posts the repository's own list object, so later in-place flag changes also show through
        // it.
        allHomeOptions.postValue(repository.allTabs)
    }

    fun selectTab(pos: Int) {
        selectTabNow(pos)
    }

    private fun selectTabNow(pos: Int) {
        mainOptionPos = pos
        repository.selectTab(pos)
        allHomeOptions.postValue(repository.allTabs)
    }
}
