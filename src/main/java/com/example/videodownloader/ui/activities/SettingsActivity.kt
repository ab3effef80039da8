/*
 * Builds the settings screen from a view binding and wires each row to an action. The rows toggle
 * Wi-Fi-only downloads, clear the WebView cache, cookies or history behind confirmation dialogs,
 * edit the homepage with URL validation, or open the tutorial. onCreate must call doInit before
 * setClickListeners and loadNativeAd, because both read the binding that doInit assigns.
 */
package com.example.videodownloader.ui.activities

import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.Toast

import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndShowNativeAd
import com.example.videodownloader.databinding.ActivitySettingsBinding
import com.example.videodownloader.download.downloadWithWifi
import com.example.videodownloader.ui.dialogs.HomepageDialog
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.utils.showToast
import com.example.videodownloader.utils.startNewActivity

class SettingsActivity : Base() {

    /**
     * Assigned only in doInit; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding : ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doInit()
        setClickListeners()
        loadNativeAd()
    }

    private fun loadNativeAd(){
        loadAndShowNativeAd(binding.layoutNative,R.layout.native_ad_layout_main, getString(R.string.native_home))
    }

    private fun setClickListeners() = with(binding){
        tvWifi.setOnClickListener {
            // Flipping the switch here also fires its checked-change listener, so the new value is
            // persisted without extra code.
            switchWifi.isChecked = !switchWifi.isChecked
        }

        tvClearCache.setOnClickListener {
            SimpleDialog(this@SettingsActivity,resources.getString(R.string.do_you_want_to_clear_cache)).apply {
                setPositiveAction {
                    // The WebView cache belongs to the whole application, so clearing it through a
                    // throwaway WebView clears it for every WebView. Passing true also removes the
                    // disk files.
                    WebView(this@SettingsActivity).clearCache(true)
                    showToast(this@SettingsActivity,resources.getString(R.string.cache_cleared_successfully))
                    dismiss()
                }
                show()
            }
        }

        tvClearCookies.setOnClickListener {
            SimpleDialog(this@SettingsActivity,resources.getString(R.string.do_you_want_to_clear_cookies)).apply {
                setPositiveAction {
                    clearCookies()
                    showToast(this@SettingsActivity,resources.getString(R.string.cookies_cleared_successfully))
                    dismiss()
                }
                show()
            }
        }

        tvClearHistory.setOnClickListener {
            SimpleDialog(this@SettingsActivity,resources.getString(R.string.do_you_want_to_clear_history)).apply {
                setPositiveAction{
                    databaseViewModel.clearHistory(this@SettingsActivity)
                    dismiss()
                }
                show()
            }
        }

        // One listener is shared by both homepage labels, so tapping either opens the same dialog.
        val clickListener = View.OnClickListener {
            HomepageDialog(this@SettingsActivity,getHomePage()).apply {
                positiveAction = {
                    if (it.isEmpty()) {
                        showToast(this@SettingsActivity, resources.getString(R.string.enter_homepage))
                    } else if (!Patterns.WEB_URL.matcher(it).matches()) {
                        Toast.makeText(this@SettingsActivity, "Invalid URL", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        setHomePage(it)
                        showToast(this@SettingsActivity, resources.getString(R.string.homepage_changed))
                        dismiss()
                        // The label is re-read from the stored value, so it shows what was
                        // actually saved.
                        tvHomepage2.text = getHomePage()
                    }
                }
                show()
            }
        }
        tvHomepage1.setOnClickListener(clickListener)
        tvHomepage2.setOnClickListener(clickListener)

        // Each change is persisted at once, with no separate save step.
        switchWifi.setOnCheckedChangeListener { _, isChecked ->
            setDownloadWithWifi(isChecked)
        }

        ivBack.setOnClickListener { onBackPressed() }
        tvTutorial.setOnClickListener {
            // Records this activity's simple class name as the origin before the tutorial starts.
            sharedPreferences.setFromActivity(SettingsActivity::class.java.simpleName)
            startNewActivity(this@SettingsActivity,TutorialActivity::class.java)
        }

    }

    fun clearCookies() {
         // From API 22, removeAllCookies runs asynchronously. The null callback means its
         // completion is not observed, and flush writes the cookie store to persistent storage.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
             CookieManager.getInstance().removeAllCookies(null)
             CookieManager.getInstance().flush()
         } else {
             // Older platforms clear cookies through CookieSyncManager
             val cookieSyncMngr = CookieSyncManager.createInstance(this)
             // Removal happens between startSync and stopSync, and the final sync forces the
             // change to storage.
             cookieSyncMngr.startSync()
             val cookieManager = CookieManager.getInstance()
             cookieManager.removeAllCookie()
             cookieManager.removeSessionCookie()
             cookieSyncMngr.stopSync()
             cookieSyncMngr.sync()
         }
    }

    private fun doInit() {
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        with(binding) {
            setContentView(root)
            tvHomepage2.text = getHomePage()
            // The initial state is set before setClickListeners attaches the checked-change
            // listener, so loading the saved value does not write it back.
            if (downloadWithWifi(this@SettingsActivity)) {
                switchWifi.isChecked = true
            } else {
                switchWifi.isChecked = false
            }
        }
    }
}
