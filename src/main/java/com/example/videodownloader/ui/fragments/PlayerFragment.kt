/*
 * Lists the device's videos in a switchable list or two-column grid, with native and interstitial
 * ads mixed in. onViewCreated builds both adapters, observes FilesViewModel's status string and
 * video list, and sets up click handlers and a loading dialog. The status string picks one of five
 * screen states, and each video list update goes into both adapters. Videos are fetched when the
 * fragment becomes menu-visible, and a fetch callback can show the error state and launch a
 * storage permission request whose result fetches again. The list/grid choice lives in
 * MainActivity's shared preferences and is reapplied on every resume.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.utils.lifecycleActivity
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.videodownloader.R
import com.example.videodownloader.ads.AfterTutorialInterstatial
import com.example.videodownloader.ads.loadAndReturnAd
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.videoplayer.FilesViewModel
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.openVideoPlayer
import com.example.videodownloader.data.videoplayer.shareMedia
import com.example.videodownloader.databinding.FragmentPlayerBinding
import com.example.videodownloader.ui.activities.Base
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.adaptors.FilesAdaptor
import com.example.videodownloader.ui.adaptors.FilesAdaptorGrid
import com.example.videodownloader.utils.isOnline
import com.google.android.gms.ads.nativead.NativeAd

class PlayerFragment : Fragment() {

    private lateinit var binding: FragmentPlayerBinding
    /**
     * Built lazily without locking; every access in this class comes from lifecycle callbacks,
     * click listeners, observers or main-looper posts.
     */
    private val filesViewModel: FilesViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        PlayerFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    val dataBaseViewModel: DatabaseViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        PlayerFragmentSpecialInlinedSharedViewModelDefaultClosure2(this, null, null)
    )
    private lateinit var filesAdaptor: FilesAdaptor
    private lateinit var filesAdaptorGrid: FilesAdaptorGrid
    /**
     * binding is assigned here and every later method reads it, so they all depend on the view
     * having been created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
    /**
     * Cached from the load in onViewCreated so showSuccessUi can show it again without a second
     * request.
     */
    private var bottomNativeAd: NativeAd? = null
    /**
     * Created in initLoadingAd, shown before an interstitial load on a play tap, and dismissed in
     * onDestroyView.
     */
    var loadingDialog: Dialog? = null
    /**
     * doInit must run before initObserver, because the allVideos observer writes into the lateinit
     * adapters that doInit creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        doInit()
        initObserver()
        initClickListeners()
        initLoadingAd()

        // Native Ad Object
        loadAndReturnAd(context = binding.ivBack.context, adUnitId = getString(R.string.new_native_banner_bottom)) {
            // A null result means no ad was loaded, and layoutNative is left as it was.
            if (it != null) {
                bottomNativeAd = it
                showLoadedNativeAd(binding.ivBack.context, binding.layoutNative, R.layout.native_ad_layout_main, it)
            }
        }
    }

    /**
     * The dialog cannot be closed by back press or by touching outside it, so it stays up until
     * dismiss is called through hideLoadingDialog or onDestroyView.
     */
    fun initLoadingAd() {
        loadingDialog = Dialog(binding.ivBack.context)
        loadingDialog?.setContentView(R.layout.ad_is_loading_dailog)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun showLoadingDialog() {
        // With no activity attached, the comparison sees null rather than false, so nothing is
        // shown; the same holds for a finishing activity.
        if (lifecycleActivity?.isFinishing == false)
            loadingDialog?.show()
    }

    fun hideLoadingDialog() {
        if (lifecycleActivity?.isFinishing == false)
            loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog does not outlive the view it was
        // created from.
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    /**
     * When the fragment becomes menu-visible, a 100 ms main-thread post fetches videos only if the
     * view model has none yet, so returning to the page does not fetch again.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!filesViewModel.haveVideos) {
                    getAllVideos()
                }
            }, 100)
        }
    }

    /**
     * A null context skips the fetch; the trailing lambda calls getReadPermission2, which shows
     * the error state and launches the permission request.
     */
    private fun getAllVideos() {
        context?.let {
            filesViewModel.getVideos(it) {
                getReadPermission2()
            }
        }
    }

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener {
            mainActivity.onBackPressed()
        }
        binding.btnAllow.setOnClickListener {
            // btnAllow is visible only in the no-permission state, so this is the manual retry
            // path.
            filesViewModel.getVideos(requireContext(), PlayerFragmentInitClickListenersClosure1x2x1(this))
        }
        binding.ivList.setOnClickListener {
            // The new value is saved to preferences first and then applied right away.
            listValue = !listValue
            adjustListLayout(listValue)
        }
    }

    /**
     * Throws if the fragment is detached or hosted by any activity other than MainActivity.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity

    /**
     * Has no backing field; each read and write goes to MainActivity's shared preferences, where
     * true means list layout and false means grid.
     */
    private var listValue: Boolean
        get() = mainActivity.sharedPreferences.getListLayoutValue()
        set(value) {
            mainActivity.sharedPreferences.setListLayoutValue(value)
        }

    private fun initObserver() {
        // The when has no else branch, so any status string not listed leaves the screen
        // unchanged.
        filesViewModel.status.observe(viewLifecycleOwner) {
            when (it) {
                "statusRequesting" -> showProgressUi()

                "statusError" -> {
                    showErrorUi()

                }

                "statusSuccess" -> showSuccessUi()
                "statusPermissionError" -> showNoPermissionUi()
                "statusSuccessSize1" -> showSuccessUiSize1()
            }
        }
        // Both adapters receive the same list, so switching layout shows current data without
        // fetching again.
        filesViewModel.allVideos.observe(viewLifecycleOwner) {
            filesAdaptor.updateList(it)
            filesAdaptorGrid.updateList(it)
        }

    }

    private fun doInit() {

        // The callback gets the item, its position and an action string; position is not used in
        // any branch.
        filesAdaptor = FilesAdaptor(requireContext(), dataBaseViewModel) { item, position, action ->
            when (action) {
                "actionPlay" -> {
                    context?.let {
                        // When offline, the player opens directly with no interstitial.
                        if (isOnline(binding.ivBack.context)) {
                            // A remote config value of 1 turns on the interstitial before
                            // playback; any other value opens the player directly.
                            if (dataBaseViewModel.databaseRepository.remoteConfig.videoPlayerClickInterstatial.value == 1) {
                                showLoadingDialog()
                                AfterTutorialInterstatial.getInstance().loadInterstitialAd(
                                    binding.ivBack.context,
                                    getString(R.string.inter_id),
                                    PlayerFragmentDoInitClosure1x1x1(item, it),
                                    PlayerFragmentDoInitClosure1x1x2(this@PlayerFragment, item, it),
                                    PlayerFragmentDoInitClosure1x1x3(this@PlayerFragment),
                                    PlayerFragmentDoInitClosure1x1x4
                                )
                            } else {
                                // Playback gets a fresh ItemModel carrying the item's name and
                                // real path with the type "typePlayer".
                                openVideoPlayer(
                                    ItemModel(
                                        item.name,
                                        item.realPath,
                                        "typePlayer"
                                    ), it
                                )
                            }
                        } else {
                            openVideoPlayer(
                                ItemModel(
                                    item.name,
                                    item.realPath,
                                    "typePlayer"
                                ), it
                            )
                        }
                    }
                }

                "actionShare" -> {
                    context?.let {
                        // performAction is one flag shared by share and delete in both adapters.
                        // Taps at 0 ms and 400 ms share only once, and a tap at 1100 ms works
                        // again.
                        if (performAction) {
                            performAction = false
                            // The context is cast to Activity to reach its main looper for the
                            // one-second re-enable post.
                            Handler((it as Activity).mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            shareMedia(it, item.realPath)
                        }
                    }
                }

                "actionDelete" -> {
                    context?.let {
                        if (performAction) {
                            performAction = false
                            Handler((it as Activity).mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            (requireActivity() as Base).deleteFileNow(item)
                        }

                    }
                }
            }
        }
        binding.rvFiles.adapter = filesAdaptor
        // The grid callback handles the same three actions. Its play branch has no online check
        // and uses the socialSitesBtnClickInterstatial ad unit string instead of inter_id.
        filesAdaptorGrid = FilesAdaptorGrid(requireContext(), dataBaseViewModel) { item, position, action ->
            when (action) {
                "actionPlay" -> {
                    context?.let {
                        if (dataBaseViewModel.databaseRepository.remoteConfig.videoPlayerClickInterstatial.value == 1) {
                            showLoadingDialog()
                            AfterTutorialInterstatial.getInstance().loadInterstitialAd(
                                binding.ivBack.context,
                                getString(R.string.socialSitesBtnClickInterstatial),
                                PlayerFragmentDoInitClosure3x1x1(item, it),
                                PlayerFragmentDoInitClosure3x1x2(this@PlayerFragment, item, it),
                                PlayerFragmentDoInitClosure3x1x3(this@PlayerFragment),
                                PlayerFragmentDoInitClosure3x1x4
                            )
                        } else {
                            openVideoPlayer(
                                ItemModel(
                                    item.name,
                                    item.realPath,
                                    "typePlayer"
                                ), it
                            )
                        }
                    }
                }

                "actionShare" -> {
                    context?.let {
                        if (performAction) {
                            performAction = false
                            Handler((it as Activity).mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            shareMedia(it, item.realPath)
                        }
                    }
                }

                "actionDelete" -> {
                    context?.let {
                        if (performAction) {
                            performAction = false
                            Handler((it as Activity).mainLooper).postDelayed({
                                performAction = true
                            }, 1000)
                            (requireActivity() as Base).deleteFileNow(item)
                        }

                    }
                }
            }
        }
        // Two columns, so a span of 2 fills a whole row.
        binding.rvFilesGrid.layoutManager = GridLayoutManager(requireContext(), 2).also { manager ->
            // Ad rows span both grid columns
            manager.spanSizeLookup = object :
                GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The adaptor's view types are compared with a layout resource id, so an ad
                    // row is recognised by grid_ad_holder. It gets span 2, while each video takes
                    // span 1, or half a row.
                    val isAdRow: Boolean =
                        filesAdaptorGrid.getItemViewType(position) == R.layout.grid_ad_holder
                    return if (isAdRow)
                        2
                    else
                        1
                }
            }
        }
        binding.rvFilesGrid.adapter = filesAdaptorGrid
    }

    /**
     * true shows the vertical list and sets the ic_grid icon; false shows the grid and sets the
     * ic_list icon.
     */
    private fun adjustListLayout(listValue: Boolean) {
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

    // Blocks repeated share/delete taps for a second
    private var performAction: Boolean = true

    /**
     * Inside the inner lambda, it is the loaded ad, which shadows the outer context. The ad goes
     * to both adapters so either layout can place it.
     */
    private fun loadListNativeAd() {
        context?.let {
            loadAndReturnAd(context = it, adUnitId = getString(R.string.native_player)) {
                filesAdaptor.updateAd(it)
                filesAdaptorGrid.updateAd(it)
            }
        }
    }

    /**
     * The layout is reapplied on every resume from the saved preference. The list ad loads only
     * when online and playerFragmentNative is 1; otherwise the top native layout is hidden.
     */
    override fun onResume() {
        super.onResume()
        adjustListLayout(listValue)
        if (isOnline(binding.ivBack.context)) {
            if (dataBaseViewModel.databaseRepository.remoteConfig.playerFragmentNative.value == 1) loadListNativeAd()
            else binding.layoutNative.visibility = View.GONE
        } else binding.layoutNative.visibility = View.GONE
        // Any exception from getting or casting the activity is caught and ignored, so registering
        // the back handler never stops onResume.
        try {
            if (requireActivity() is MainActivity)
                (requireActivity() as MainActivity).apply {
                    setIBackPressed(PlayerFragmentOnResumeClosure(this))
                }
        } catch (ex: Exception) {

        }

    }

    /**
     * Progress state: only the animation and its text stay visible, and both ad and list areas are
     * hidden.
     */
    private fun showProgressUi() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.layoutNative.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
    }

    /**
     * Used for an empty result and also by getReadPermission1/2 before their prompt. Offline, the
     * native layout is made INVISIBLE rather than GONE, so it keeps its space.
     */
    internal fun showErrorUi() {
        binding.ivNoData.visibility = View.VISIBLE
        binding.tvNoData.visibility = View.VISIBLE
        binding.tvNoData.setText(getString(R.string.no_videos_found))
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        if (isOnline(binding.ivBack.context)) binding.layoutNative.visibility = View.VISIBLE
        else binding.layoutNative.visibility = View.INVISIBLE
        binding.btnAllow.visibility = View.GONE
    }

    /**
     * Hides the top native layout and shows downloadAdLayout, which is filled from the cached
     * bottomNativeAd when one exists and from a new load otherwise.
     */
    private fun showSuccessUi() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.VISIBLE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
        binding.layoutNative.visibility = View.GONE
        binding.downloadAdLayout.visibility = View.VISIBLE
            if (bottomNativeAd != null) {
                showLoadedBannerNativeAd(binding.layoutNative.context, binding.downloadAdLayout, R.layout.native_ad_small, bottomNativeAd)
            } else {
                loadAndReturnAd(binding.ivBack.context, getString(R.string.new_native_banner_bottom), PlayerFragmentShowSuccessUiClosure1x1(binding))
            }
    }


    /**
     * Unlike showSuccessUi, this keeps the top native layout visible when online and always hides
     * downloadAdLayout.
     */
    private fun showSuccessUiSize1() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.layoutRv.visibility = View.VISIBLE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.GONE
        if (isOnline(binding.ivBack.context)) {
            binding.layoutNative.visibility = View.VISIBLE
            binding.downloadAdLayout.visibility = View.GONE
        } else {
            binding.layoutNative.visibility = View.INVISIBLE
            binding.downloadAdLayout.visibility = View.GONE
        }
    }

    /**
     * The only state that shows btnAllow, and its message is the storage permission text.
     */
    private fun showNoPermissionUi() {
        binding.ivNoData.visibility = View.VISIBLE
        binding.tvNoData.visibility = View.VISIBLE
        binding.tvNoData.setText(getString(R.string.storage_permission_required))
        binding.layoutRv.visibility = View.GONE
        binding.animProgress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.btnAllow.visibility = View.VISIBLE
        if (isOnline(binding.ivBack.context)) {
            binding.layoutNative.visibility = View.VISIBLE
        } else binding.layoutNative.visibility = View.INVISIBLE
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, before it is created. The result map is ignored and a fetch runs whether or not
     * permission was granted.
     */
    private val permissionLauncher2 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

        filesViewModel.getVideos(requireContext(), PlayerFragmentPermissionLauncher2Closure1x1(this@PlayerFragment))
    }

    /**
     * The error state is shown first, so the screen shows no videos while the system prompt is up;
     * read and write external storage are requested together.
     */
    internal fun getReadPermission2() {
        showErrorUi()
        val permissions = arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionLauncher2.launch(permissions)

    }

    /**
     * Has the same shape as permissionLauncher2 and differs only in the closure passed to
     * getVideos.
     */
    private val permissionLauncher1 = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {

        filesViewModel.getVideos(requireContext(), PlayerFragmentPermissionLauncher1Closure1x1(this@PlayerFragment))
    }

    /**
     * Same steps as getReadPermission2, but it goes through permissionLauncher1.
     */
    internal fun getReadPermission1() {
        showErrorUi()
        val permissions = arrayOf(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionLauncher1.launch(permissions)

    }

    /**
     * When the launched activity returns, videos are fetched again only if the view model still
     * has none.
     */
    internal val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!filesViewModel.haveVideos) {
                filesViewModel.getVideos(requireContext(), PlayerFragmentResultLauncherClosure1x1x1(this@PlayerFragment))
            }
        }
}
