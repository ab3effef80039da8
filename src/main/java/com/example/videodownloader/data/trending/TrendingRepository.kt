/*
 * Fetches the trending list with one GET and keeps the parsed items in an in-memory list. Callers
 * read that list through getPopulatedVideos after the callback reports success. Failures are
 * reported as a message taken from string resources.
 */
package com.example.videodownloader.data.trending

import android.content.Context
import com.example.videodownloader.R
import com.example.videodownloader.utils.simpleVolleyGet
import org.json.JSONObject

class TrendingRepository(private val context: Context) {
    private val videos = ArrayList<TrendingModel>()

    fun getTrendingVideos(
        successStatus: (Boolean, String?) -> Unit
    ) {
        // Cleared before the request, so a failed fetch leaves the list empty. Because
        // getPopulatedVideos hands out this same instance, earlier holders see it emptied too.
        videos.clear()
        simpleVolleyGet(context, trendingUrl) { success, response ->
            if (success) {
                // Throws if the response is not JSON or has no "list" array; nothing here catches
                // that.
                val jsonArray = JSONObject(response).getJSONArray("list")
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val video = jsonArray.getJSONObject(i)
                        videos.add(TrendingModel(video))
                    }
                    successStatus(true, null)

                } else {
                    successStatus(false, context.getString(R.string.no_videos_found))
                }
            } else {
                // The no-internet text is passed through unchanged, and every other failure
                // becomes the generic message.
                if (response == context.getString(R.string.no_internet))
                    successStatus(false, response)
                else
                    successStatus(false, context.getString(R.string.failed_to_get_videos))
            }
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    fun getPopulatedVideos(): ArrayList<TrendingModel> {
        return videos
    }
}
