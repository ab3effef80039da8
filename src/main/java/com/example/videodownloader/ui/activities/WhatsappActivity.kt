/*
 * Shows a screen of videos supplied by whatsappViewModel, in either a list or a two-column grid,
 * with play, share and delete actions on each item. The view model's status strings decide which
 * views are visible, and its allVideos list is pushed into both adapters so the layout can switch
 * without reloading. When the view model calls back, storage permission is requested and the
 * permission result triggers another fetch. A native ad goes into a fixed container and into both
 * adapters when the remote-config flag whatsAppScreenNative equals 1. The list-or-grid choice
 * lives in shared preferences.
 */
package com.example.videodownloader.ui.activities

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndReturnAd
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.videoplayer.PlayerModel
import com.example.videodownloader.data.videoplayer.shareMedia
import com.example.videodownloader.databinding.ActivityWhatsappBinding
import com.example.videodownloader.ui.adaptors.FilesAdaptor
import com.example.videodownloader.ui.adaptors.FilesAdaptorGrid
import com.example.videodownloader.ui.dialogs.SimpleDialog

class WhatsappActivity : Base() {

    private lateinit var binding: ActivityWhatsappBinding
    /**
     * Not stored in the activity: every read and write goes to shared preferences, so the choice
     * persists across launches. True means the list RecyclerView is shown and false means the
     * grid.
     */
    private var listValue: Boolean
        get() = sharedPreferences.getListLayoutValue()
        set(value) {
            sharedPreferences.setListLayoutValue(value)
        }
    private lateinit var filesAdaptor: FilesAdaptor
    private lateinit var filesAdaptorGrid: FilesAdaptorGrid
    /**
     * Gate shared by both adapters' share actions: a share clears it and a main-thread handler
     * sets it again 1000 ms later, so taps within that second in either layout are ignored.
     */
    private var performAction = true

    /**
     * doInit must run first because initObserver and loadListNativeAd use binding and the lateinit
     * adapters, which would throw if accessed before they are assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        doInit()
        initObserver()
        initClickListeners()
        // Only a flag value of exactly 1 loads the ad; any other value hides its container.
        if (databaseViewModel.databaseRepository.getRemoteConfig().whatsAppScreenNative.value == 1) {
            loadListNativeAd()
        } else {
            binding.layoutNative.visibility = View.GONE
        }
        getAllFiles()
    }

    private fun getAllFiles() {
        // The callback handed to getVideos launches the permissionLauncher2 request, whose result
        // calls getVideos again.
        whatsappViewModel.getVideos(this) {
            getReadPermission2()
        }
    }

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnAllow.setOnClickListener {
            whatsappViewModel.getVideos(this, WhatsappActivityInitClickListenersClosure1x2x1(this))
        }
        binding.ivList.setOnClickListener {
            // Flip and persist the preference first, then apply it so the visible RecyclerView and
            // icon match the stored value.
            listValue = !listValue
            adjustListLayout(listValue)
        }
    }

    private fun initObserver() {
        // Status values not listed here leave the views as they are. statusSuccess always hides
        // the ad container, while statusSuccessSize1 shows it according to the remote-config flag.
        whatsappViewModel.status.observe(this) {
            when (it) {
                "statusRequesting" -> {
                    showProgressUi()
                }
                "statusError" -> {
                    showErrorUi()
                }
                "statusSuccess" -> {
                    showSuccessUi()
                }
                "statusPermissionError" -> {
                    showNoPermissionUi()
                }
                "statusSuccessSize1" ->{
                    showSuccessUiSize1()
                }
            }
        }

        // Both adapters get the same list so toggling the layout needs no new fetch.
        whatsappViewModel.allVideos.observe(this) {
            filesAdaptor.updateList(it, true)
            filesAdaptorGrid.updateList(it, true)
        }
    }

    private fun doInit() {
        binding = ActivityWhatsappBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Safe before the adapters exist because it only touches views in binding.
        adjustListLayout(listValue)

        // The callback branches on the action string; position is not used. An unknown action does
        // nothing.
        filesAdaptor =
            FilesAdaptor(this, databaseViewModel) { playerModel: PlayerModel, position: Int, actionString: String ->
                when (actionString) {
                    "actionPlay" -> {
                        playVideoAfterAd(WhatsappActivityDoInitClosure1x1(playerModel, this))
                    }

                    "actionShare" -> {
                        if (performAction) {
                            performAction = false
                            // The reset is posted to the main looper, the same thread that handles
                            // the clicks, so the flag is never changed from two threads.
                            Handler(mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            shareMedia(this, playerModel.realPath)
                        }
                    }

                    "actionDelete" -> {
                        val alertDialog = SimpleDialog(
                            this,
                            getString(R.string.do_you_want_to_delete_this_item)
                        )
                        // Deletion is deferred to the dialog's positive action; the closure
                        // receives the activity, the item and the dialog.
                        alertDialog.setPositiveAction(WhatsappActivityDoInitClosure1x2x1(this, playerModel, alertDialog))
                        alertDialog.show()
                    }
                }
            }
        binding.rvFiles.adapter = filesAdaptor

        // Same action handling as the list adapter, but it builds its own closure objects for play
        // and delete.
        filesAdaptorGrid =
            FilesAdaptorGrid(this, databaseViewModel ) { playerModel: PlayerModel, position: Int, actionString: String ->
                when (actionString) {
                    "actionPlay" -> {
                        playVideoAfterAd(WhatsappActivityDoInitClosure3x1(playerModel, this))
                    }

                    "actionShare" -> {
                        if (performAction) {
                            performAction = false
                            Handler(mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            shareMedia(this, playerModel.realPath)
                        }
                    }

                    "actionDelete" -> {
                        val alertDialog = SimpleDialog(
                            this,
                            getString(R.string.do_you_want_to_delete_this_item)
                        )
                        alertDialog.setPositiveAction(WhatsappActivityDoInitClosure3x2x1(this, playerModel, alertDialog))
                        alertDialog.show()
                    }
                }
            }
        // Two columns. Items whose view type is R.layout.grid_ad_holder span 2 and take a whole
        // row, while other items span 1. For example, video, video, ad, video lays out as two
        // videos, then the ad alone, then one video.
        val gridLayout = GridLayoutManager(this, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (filesAdaptorGrid.getItemViewType(position) == R.layout.grid_ad_holder) 2 else 1
                }
            }
        }
        binding.rvFilesGrid.layoutManager = gridLayout
        binding.rvFilesGrid.adapter = filesAdaptorGrid

    }

    private fun loadListNativeAd() {
        // The callback may receive null; both adapters are updated either way, but only a non-null
        // ad is rendered into layoutNative.
        loadAndReturnAd(this, getString(R.string.native_player)) { nativeAd ->
            filesAdaptor.updateAd(nativeAd)
            filesAdaptorGrid.updateAd(nativeAd)

            nativeAd?.let {
                showLoadedNativeAd(
                    this,
                    binding.layoutNative,
                    R.layout.native_ad_layout_main,
                    nativeAd
                )
            }
        }
    }

    private fun adjustListLayout(listValue: Boolean) {
        // The icon shows the layout the user can switch to: in list mode the grid icon is shown,
        // and in grid mode the list icon.
        if (listValue) {
            binding.ivList.setImageResource(R.drawable.ic_grid)
            binding.rvFilesGrid.visibility = View.GONE
            binding.rvFiles.visibility = View.VISIBLE
        } else {
            binding.ivList.setImageResource(R.drawable.ic_list)
            binding.rvFilesGrid.visibility = View.VISIBLE
            binding.rvFiles.visibility = View.GONE
        }
    }

    private fun showProgressUi() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        // The ad container is hidden while loading regardless of the remote-config flag.
        binding.layoutNative.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
    }

    private fun showErrorUi() {
        binding.ivNoData.visibility = View.VISIBLE
        binding.tvNoData.visibility = View.VISIBLE
        // The same ivNoData/tvNoData pair serves both error and no-permission states; only the
        // text differs.
        binding.tvNoData.text = getString(R.string.no_videos_found)
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        if (databaseViewModel.databaseRepository.getRemoteConfig().whatsAppScreenNative.value == 1) {
            binding.layoutNative.visibility = View.VISIBLE
        } else {
            binding.layoutNative.visibility = View.GONE
        }
        binding.btnAllow.visibility = View.GONE
    }

    private fun showSuccessUi() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.VISIBLE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
        // Full success hides the fixed ad container even when the flag is 1; ads then reach the
        // user only through the adapters' updateAd.
        binding.layoutNative.visibility = View.GONE

    }

    private fun showSuccessUiSize1() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.VISIBLE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
        if (databaseViewModel.databaseRepository.getRemoteConfig().whatsAppScreenNative.value == 1) {
            binding.layoutNative.visibility = View.VISIBLE
        } else {
            binding.layoutNative.visibility = View.GONE
        }
    }

    /**
     * The only state that shows btnAllow, whose click retries getVideos.
     */
    private fun showNoPermissionUi() {
        binding.ivNoData.visibility = View.VISIBLE
        binding.tvNoData.visibility = View.VISIBLE
        binding.tvNoData.text = getString(R.string.storage_permission_required)
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.VISIBLE
        if (databaseViewModel.databaseRepository.getRemoteConfig().whatsAppScreenNative.value == 1) {
            binding.layoutNative.visibility = View.VISIBLE
        } else {
            binding.layoutNative.visibility = View.GONE
        }
    }

    /**
     * Requests both read and write storage permissions; the result goes to permissionLauncher2.
     */
    internal fun getReadPermission2() {
        permissionLauncher2.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * Same request as getReadPermission2, but the result goes to permissionLauncher1, whose
     * follow-up closure holds no reference to this activity.
     */
    internal fun getReadPermission1() {
        permissionLauncher1.launch(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }

    /**
     * When a started activity returns, videos are fetched again only if the view model reports it
     * has none.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!whatsappViewModel.haveVideos) {
                whatsappViewModel.getVideos(this, WhatsappActivityResultLauncherClosure1x1x1)
            }
        }


    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it reaches STARTED, as the Activity Result API requires. The grant map
     * is ignored and getVideos runs whatever the user chose.
     */
    private val permissionLauncher2: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            whatsappViewModel.getVideos(this@WhatsappActivity, WhatsappActivityPermissionLauncher2Closure1x1(this))
        }


    /**
     * Same registration timing as permissionLauncher2; it differs only in the closure passed to
     * getVideos.
     */
    private val permissionLauncher1: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            whatsappViewModel.getVideos(this@WhatsappActivity, WhatsappActivityPermissionLauncher1Closure1x1)
        }

}
