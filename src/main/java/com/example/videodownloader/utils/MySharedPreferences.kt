/*
 * Keeps app settings and flags in one private preferences file, so values last across launches.
 * Every setter writes through one shared editor and applies in the background. Every getter reads
 * with a fixed default, so a key that was never written still returns a value.
 */
package com.example.videodownloader.utils

import android.content.Context
import android.content.SharedPreferences
import com.example.videodownloader.ui.activities.SplashActivity

class MySharedPreferences(private var context: Context) {

    private var sharedPreferences: SharedPreferences = context.getSharedPreferences("mainPreferences", Context.MODE_PRIVATE)

    /**
     * One editor is made once and reused by every setter, and each apply saves the change just
     * put.
     */
    private var editor: SharedPreferences.Editor = sharedPreferences.edit()


    fun setDownloadWithWifi(downloadWithWifi: Boolean) {
        editor.putBoolean("downloadWithWifi", downloadWithWifi).apply()
    }

    fun getDownloadWithWifi(): Boolean {
        return sharedPreferences.getBoolean("downloadWithWifi", false)
    }

    fun setListLayoutValue(value: Boolean) {
        editor.putBoolean("listLayoutKey", value).apply()
    }

    fun getListLayoutValue(): Boolean {
        return sharedPreferences.getBoolean("listLayoutKey", false)
    }

    fun updateHomeOptionsAdValue() {

        var adValue = sharedPreferences.getInt("adHomeOptionsKey", 0)
        // The counter goes back and forth between 0 and 1. Starting at 0, one call stores 1 and
        // the next stores 0, so getHomeOptionsAdShow is true after every other call.
        adValue = when (adValue) {
            1 -> 0
            else -> adValue + 1
        }

        editor.putInt("adHomeOptionsKey", adValue).apply()
    }

    fun resetAdValue() {
        editor.putInt("adHomeOptionsKey", 0).apply()
    }


    fun getHomeOptionsAdShow(): Boolean {
        val adValue = sharedPreferences.getInt("adHomeOptionsKey", 0)
        return adValue == 1
    }


    fun setAlreadySeen(alreadySeenTutorial: Boolean) {
        editor.putBoolean("alreadySeenKey", alreadySeenTutorial).apply()
    }

    fun getAlreadySeen(): Boolean {
        return sharedPreferences.getBoolean("alreadySeenKey", false)
    }

    fun setFromActivity(fromActivity: String) {
        editor.putString("fromActivity", fromActivity).apply()
    }

    fun getFromActivity(): String? {
        // If nothing is stored, the splash activity's simple class name is returned.
        return sharedPreferences.getString("fromActivity", SplashActivity::class.java.simpleName)
    }

    fun setHomepage(homepage: String) {
        editor.putString("homepage", homepage).apply()
    }

    fun getHomepage(): String {
        // The elvis fallback makes the return type non-null even if the stored value is null.
        return sharedPreferences.getString("homepage", "https://www.google.com/") ?: "https://www.google.com/"
    }

    /**
     * This only ever stores true, so once set, the flag stays set.
     */
    fun setAlreadyRated() {
        editor.putBoolean("alreadyRated", true).apply()
    }

    fun getAlreadyRated(): Boolean {
        return sharedPreferences.getBoolean("alreadyRated", false)
    }


}
