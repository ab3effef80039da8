/*
 * Serves as an open base activity that holds settings access, four Koin-provided view models and
 * shared actions for rating, sharing, deleting videos and gating playback behind an interstitial
 * ad. MySharedPreferences is created in onCreate, and the settings, ad and rating helpers all read
 * or write through it. Deletion follows one of two paths depending on the Android version, and
 * both end by asking filesViewModel to reload the videos. rateUsNow stores the dialog it creates,
 * and rateUsInterface later dismisses that same dialog.
 */
package com.example.videodownloader.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.example.videodownloader.R
import com.example.videodownloader.ads.showAdmobInterstitial
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.tabs.HomeOptionsViewModel
import com.example.videodownloader.data.videoplayer.FilesViewModel
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.whatsapp.WhatsappViewModel
import com.example.videodownloader.ui.dialogs.DeleteDialog
import com.example.videodownloader.ui.dialogs.RateUsDialog
import com.example.videodownloader.utils.getUriPath
import com.example.videodownloader.utils.goToFeedback
import com.example.videodownloader.utils.launchMarket
import com.example.videodownloader.utils.MySharedPreferences
import com.example.videodownloader.utils.showToast
import org.koin.androidx.viewmodel.ext.android.viewModel

open class Base : AppCompatActivity() {
    /**
     * Assigned only in onCreate, so a subclass that reads settings before calling super.onCreate
     * gets an UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: MySharedPreferences

    // View Models
    val homeOptionsViewModel by viewModel<HomeOptionsViewModel>()
    val databaseViewModel by viewModel<DatabaseViewModel>()
    internal val filesViewModel by viewModel<FilesViewModel>()
    val whatsappViewModel by viewModel<WhatsappViewModel>()

    /**
     * The delegated property already produces a JVM getter named getDatabaseViewModel, so this
     * explicit function needs a different JVM name to avoid a signature clash.
     */
    @JvmName("databaseViewModelOf")
    fun getDatabaseViewModel() = databaseViewModel

    @JvmName("homeOptionsViewModelOf")
    fun getHomeOptionsViewModel() = homeOptionsViewModel

    lateinit var rateUsDialog: RateUsDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPreferences = MySharedPreferences(this)
    }

    fun getHomePage() = sharedPreferences.getHomepage()

    fun setHomePage(newPage: String) {
        sharedPreferences.setHomepage(newPage)
    }

    fun setDownloadWithWifi(status: Boolean) {
        sharedPreferences.setDownloadWithWifi(status)
    }

    fun setAlreadyRated() = sharedPreferences.setAlreadyRated()

    fun getAlreadyRated() = sharedPreferences.getAlreadyRated()

    /**
     * The dialog is kept in rateUsDialog so that dialogNoClicked can dismiss it later; each call
     * replaces the previously stored dialog.
     */
    fun rateUsNow(isExit: Boolean = false, finishApp: Boolean = false) {
        rateUsDialog = RateUsDialog(this, rateUsInterface, isExit, finishApp)
        rateUsDialog.show()
    }

    fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name))
            var shareMessage = "\n                "

            shareMessage += "\nHi! I Just checked this app in play store, You must try it out:\n\n"
            shareMessage += "https://play.google.com/store/apps/details?id=$packageName\n                "
            // trimIndent drops the blank first and last lines that the concatenation leaves around
            // the message.
            shareMessage = shareMessage.trimIndent()
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share_title)))
        } catch (_: Exception) {
        }
    }

    /**
     * This is registered as a property initializer, so registration happens while the activity is
     * being constructed, which the Activity Result API requires before the activity starts.
     */
    private val deleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Nothing happens if the picker is cancelled or returns no URI; otherwise the
                // dialog gets a URI and no PlayerModel, the reverse of the path used on older
                // versions.
                result.data?.data?.also { uri ->
                    val deleteDialog =
                        DeleteDialog(this@Base, null, uri) {
                            filesViewModel.getVideos(this@Base) {}
                        }
                    deleteDialog.show()
                }
            }
        }

    fun deleteFileNow(playerModel: PlayerModel) {
        if (androidVersionIs11OrAbove()) {
            // Let the user pick the file in the system picker, then confirm the deletion
            showToast(this, R.string.select_a_file_to_delete)
            // On Android 11 and above, the picker is opened at the video's location and filtered
            // to video types, and the chosen document comes back through deleteLauncher.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                setDataAndType(getUriPath(playerModel.uri), "video/*")
                addCategory(Intent.CATEGORY_OPENABLE)
            }
            deleteLauncher.launch(intent)
        } else {
            // On older versions, the dialog receives the PlayerModel directly and no URI.
            DeleteDialog(this, playerModel, null) {
                filesViewModel.getVideos(this) {

                }
                if (it != null) {
                    filesViewModel.getVideos(this) {
                    }
                }
            }.show()
        }
    }

    private fun androidVersionIs11OrAbove() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    private val rateUsInterface = object : RateUsDialog.IRateUs {
        // When isExit is true, the whole task finishes whatever the rating; otherwise only a
        // rating of 5 opens the store and marks the app as rated, while ratings 1 to 4 go to
        // feedback.
        override fun dialogYesClicked(rating: Int, isExit: Boolean, finishApp: Boolean) {
            if (isExit) {
                finishAffinity()
            } else {
                if (rating == 5) {
                    launchMarket()
                    setAlreadyRated()
                } else {
                    goToFeedback()
                }
            }
        }

        // With isExit false and finishApp true, declining closes the app instead of only
        // dismissing the dialog.
        override fun dialogNoClicked(isExit: Boolean, finishApp: Boolean) {
            if (isExit) {
                rateUsDialog.dismiss()
            } else {
                if (finishApp) {
                    finishAffinity()
                } else {
                    rateUsDialog.dismiss()
                }
            }
        }
    }

    /**
     * onResult runs in both ad callbacks, but the stored ad value is advanced only in the first.
     * When no ad is due, the value is advanced and playback continues immediately.
     */
    fun playVideoAfterAd(onResult: () -> Unit) {
        if (sharedPreferences.getHomeOptionsAdShow()) {
            showAdmobInterstitial(this@Base, {
                sharedPreferences.updateHomeOptionsAdValue()
                onResult()
            }, {
                onResult()
            })
        } else {
            sharedPreferences.updateHomeOptionsAdValue()
            onResult()
        }
    }
}
