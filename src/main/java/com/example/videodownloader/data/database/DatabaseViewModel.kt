/*
 * Sits between the UI and DatabaseRepository. Each get method reads a table through the repository
 * and posts the list into a matching MutableLiveData. Each write goes through the repository and
 * then usually re-posts the affected list so observers refresh. Duplicate checks, bookmark
 * toggling and toast feedback wrap some writes, and getFreeService picks an unused download
 * service number from the in-progress rows. Besides the LiveData fields, the only state kept is
 * the in-progress count seen last.
 */
package com.example.videodownloader.data.database

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.videodownloader.R
import com.example.videodownloader.utils.showToast

class DatabaseViewModel(
    var databaseRepository: DatabaseRepository
) : ViewModel() {

    /**
     * The property already yields a JVM getter named getDatabaseRepository, so this function needs
     * a different JVM name to avoid a signature clash.
     */
    @JvmName("databaseRepositoryOf")
    fun getDatabaseRepository() = databaseRepository

    /**
     * These holders are filled with postValue, which may be called off the main thread; observers
     * get the latest list posted.
     */
    var allDownloadQueue = MutableLiveData<ArrayList<DownloadQueue>>()
    var allProgressVideos = MutableLiveData<ArrayList<ProgressDownloads>>()
    var allCompletedVideos = MutableLiveData<ArrayList<CompletedDownloads>>()
    var allHistory = MutableLiveData<ArrayList<History>>()
    var allBookmark = MutableLiveData<ArrayList<Bookmark>>()

    fun getDownloadQueue(){
        val queue = databaseRepository.getDownloadQueue()
        allDownloadQueue.postValue(queue)
    }

    /**
     * Row count from the previous getAllInProgress call, starting at 0.
     */
    private var progressSize = 0
    fun getAllInProgress(){
        val list = databaseRepository.getAllInProgress()
        // A changed count means rows entered or left the in-progress table, so the completed list
        // is reloaded as well. For example, 3 rows last time and 2 now triggers a reload, as does
        // a first call that finds any rows.
        if (progressSize != list.size){
            getAllCompletedDownloads()
        }
        progressSize = list.size
        allProgressVideos.postValue(list)
    }

    fun getAllCompletedDownloads(){
        val list = databaseRepository.getAllInCompleted()
        allCompletedVideos.postValue(list)
    }

    private fun isItemAlreadyInQueue(downloadQueue: DownloadQueue):Boolean{
        var contains = false
        val queue = databaseRepository.getDownloadQueue()
        // An entry counts as a duplicate only when both URL and quality match, so one URL can be
        // queued once per quality.
        for (item in queue) if (item.downloadUrl == downloadQueue.downloadUrl && item.quality == downloadQueue.quality) contains = true
        return contains
    }

    fun isItemAlreadyInProgress(downloadQueue: DownloadQueue):Boolean{
        var contains = false
        val inProgress = databaseRepository.getAllInProgress()
        // Unlike the queue check, the in-progress and completed lookups match on URL alone.
        for (item in inProgress) if (item.downloadUrl == downloadQueue.downloadUrl) contains = true
        return contains
    }

    fun isItemAlreadyInCompleted(downloadQueue: DownloadQueue):Boolean{
        var contains = false
        val completed = databaseRepository.getAllInCompleted()
        for (item in completed) if (item.downloadUrl == downloadQueue.downloadUrl) contains = true
        return contains
    }

    fun addItemInQueue(queue: DownloadQueue){
        // A duplicate is dropped without notice, and the queue LiveData is not re-posted.
        if (!isItemAlreadyInQueue(queue)){
            databaseRepository.insertItemInQueue(queue)
            getDownloadQueue()
        }
    }

    fun updatePauseStatus(id: Int, status: String){
        databaseRepository.updateStatus(id, status)
    }

    fun cancelInProgress(downloadUrl: String){

    }

    /**
     * This does not refresh allProgressVideos; the new row shows up on the next getAllInProgress
     * call.
     */
    fun addItemInProgress(item: ProgressDownloads){
        databaseRepository.insertItemInProgress(item)
    }

    fun addItemInCompleted(item: CompletedDownloads){
        databaseRepository.insertItemInCompleted(item)
        getAllCompletedDownloads()
    }

    fun deleteFromCompleted(downloadUrl: String){
        databaseRepository.deleteFromCompleted(downloadUrl)
        getAllCompletedDownloads()
    }

    fun clearDownloadQueue(){
        databaseRepository.clearDownloadQueue()
        getDownloadQueue()
    }

    fun downloadQueueIsEmpty(): Boolean{
        return databaseRepository.getDownloadQueue().isEmpty()
    }


    fun getHistory(){
        allHistory.postValue(databaseRepository.getHistory())
    }

    fun getAllBookmarks(){
        allBookmark.postValue(databaseRepository.getAllBookmarks())
    }

    fun insertHistory(url: String){
        databaseRepository.insertHistory(url)
        getHistory()
    }

    fun insertBookmark(context: Context, url: String){
        // Works as a toggle: if the URL is already bookmarked, it is deleted rather than added
        // twice.
        if (isBookmarkExist(url)){
            deleteBookmark(context, url)
        } else {
            databaseRepository.insertBookmarks(url)
            getAllBookmarks()
            showToast(context, R.string.bookmark_added_successfully)
        }

    }

    fun isBookmarkExist(url: String): Boolean{
        val bookmarks = databaseRepository.getAllBookmarks()
        bookmarks.forEach{
            if (it.url == url){
                return true
            }
        }
        return false
    }

    fun removeHistory(context: Context, url: String){
        // The repository result is compared as a count of rows removed; 0 shows the failure toast
        // and leaves allHistory as it was.
        if (databaseRepository.removeHistory(url) > 0){
            showToast(context, R.string.history_removed_successfully)
            getHistory()
        } else {
            showToast(context, R.string.could_not_remove_history)
        }
    }

    fun clearHistory(context: Context){
        if (databaseRepository.clearHistory() > 0){
            showToast(context, R.string.history_cleared_successfully)
            getHistory()
        } else {
            showToast(context, R.string.could_not_clear_history)
        }
    }

    fun deleteBookmark(context: Context, url: String){
        if (databaseRepository.deleteBookmark(url) > 0){
            showToast(context, R.string.bookmark_deleted_successfully)
            getAllBookmarks()
        } else {
            showToast(context, R.string.could_not_delete_bookmark)
        }
    }

    fun deleteAllBookmarks(context: Context){
        if (databaseRepository.deleteAllBookmarks() > 0){
            showToast(context, R.string.bookmarks_deleted_successfully)
            getAllBookmarks()
        } else {
            showToast(context, R.string.could_not_delete_bookmarks)
        }
    }

    fun isHistoryEmpty(): Boolean{
        return databaseRepository.getHistory().isEmpty()
    }

    fun isBookmarksEmpty(): Boolean{
        return databaseRepository.getAllBookmarks().isEmpty()
    }

    /**
     * Returns the lowest service number from 1 to 3 that no in-progress row uses, or 0 when all
     * three are taken. For example, rows on services 1 and 3 give 2.
     */
    fun getFreeService(): Int{
        val progressList = databaseRepository.getAllInProgress()
        return when {
            checkService(progressList, 1) -> {
                1
            }
            checkService(progressList, 2) -> {
                2
            }
            checkService(progressList, 3) -> {
                3
            }
            else -> {//No Service
                0
            }
        }
    }

    private fun checkService(progressDownloads: ArrayList<ProgressDownloads>,serviceNumber: Int):Boolean{
        var isFree = true
        progressDownloads.forEach {
            if (it.currentService == serviceNumber){
                isFree = false
                // return@forEach only ends this lambda call and moves on to the next row; once set
                // false, the flag stays false.
                return@forEach
            }
        }
        return isFree
    }

}
