/*
 * Lists completed downloads in either a vertical list or a two-column grid, and places native ads
 * around them. onViewCreated wires the buttons, builds both adapters, subscribes them to the view
 * model's completed-downloads LiveData and starts loading a bottom native ad. onResume restores
 * the saved layout choice, asks the view model to refresh, and decides from connectivity and
 * remote config whether to fetch an in-list ad. Every emitted list goes to both adapters, so
 * switching layout only swaps visibility. The observer also moves the bottom ad between two
 * containers depending on whether the list has at least two items.
 */
package com.example.videodownloader.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndReturnAd
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.videoplayer.ItemModel
import com.example.videodownloader.data.videoplayer.openVideoPlayer
import com.example.videodownloader.data.videoplayer.shareMedia
import com.example.videodownloader.databinding.FragmentDownloadsBinding
import com.example.videodownloader.ui.activities.Base
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.adaptors.CompletedAdaptor
import com.example.videodownloader.ui.adaptors.CompletedAdaptorGrid
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.utils.isOnline
import com.google.android.gms.ads.nativead.NativeAd

class DownloadsFragment : Fragment() {

    /**
     * Assigned in onCreateView and used by every later method, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentDownloadsBinding

    /**
     * Created in getCompletedData during onViewCreated, which runs before onResume and the
     * observer, so both may use it safely afterwards.
     */
    private lateinit var completedAdaptor: CompletedAdaptor

    private lateinit var completedAdaptorGrid: CompletedAdaptorGrid
    /**
     * Cached so the observer can show it in the small banner without loading a second ad; stays
     * null if the load returned no ad.
     */
    private var bottomNativeAd: NativeAd? = null

    /**
     * NONE skips locking, so the first access must not race across threads.
     */
    val databaseViewModel: DatabaseViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        DownloadsFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )

    /**
     * Shared by the share branch of both adapters, so a share tap in either layout blocks the
     * other for the same second.
     */
    private var performAction = true


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentDownloadsBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()

        getCompletedData()

        // A null result is ignored, leaving bottomNativeAd null so the observer loads its own ad
        // later.
        loadAndReturnAd(binding.ivBack.context, getString(R.string.new_native_banner_bottom)) { nativeAd ->
            if (nativeAd != null) {
                bottomNativeAd = nativeAd
                showLoadedNativeAd(
                    binding.ivBack.context, binding.layoutNative,
                    R.layout.native_ad_layout_main, nativeAd
                )
            }
        }

    }

    private fun initClickListeners() {
        binding.apply {
            ivBack.setOnClickListener {
                // Goes through the mainActivity getter, so this throws if the fragment is detached
                // or hosted elsewhere.
                mainActivity.onBackPressed()
            }

            ivList.setOnClickListener {
                // Reads the stored value and writes back its negation; adjustListLayout then reads
                // the preference again.
                listValue = !listValue
                adjustListLayout(listValue)
            }
        }
    }

    /**
     * true shows rvCompleted with the ic_grid icon, false shows rvCompletedGrid with ic_list; both
     * views always hold the same data.
     */
    private fun adjustListLayout(listValue: Boolean) {
        if (listValue) {
            binding.ivList.setImageResource(R.drawable.ic_grid)
            binding.rvCompletedGrid.visibility = View.GONE
            binding.rvCompleted.visibility = View.VISIBLE

        } else {
            binding.ivList.setImageResource(R.drawable.ic_list)
            binding.rvCompletedGrid.visibility = View.VISIBLE
            binding.rvCompleted.visibility = View.GONE
        }
    }

    /**
     * Has no backing field: every read and write goes to MainActivity's sharedPreferences, so the
     * choice outlives the fragment but needs an attached activity.
     */
    private var listValue: Boolean
        get() = mainActivity.sharedPreferences.getListLayoutValue()
        set(value) {
            mainActivity.sharedPreferences.setListLayoutValue(value)
        }


    /**
     * requireActivity throws IllegalStateException when detached, and the cast throws if the host
     * is not MainActivity.
     */
    private val mainActivity: MainActivity
        get() = requireActivity() as MainActivity


    override fun onResume() {
        super.onResume()
        // Reapplied on each resume because the layout state lives only in preferences, not in
        // saved instance state.
        adjustListLayout(listValue)
        // The refresh reaches the UI through the allCompletedVideos observer set up in
        // getCompletedData.
        databaseViewModel.getAllCompletedDownloads()
        // The is-check already skips other hosts; the catch silently swallows anything thrown by
        // requireActivity or the assignment.
        try {
            if (requireActivity() is MainActivity) {
                val activity = requireActivity() as MainActivity
                activity.iBackPressed = DownloadsFragmentOnResumeClosure(activity)
            }

        } catch (e: Exception) {

        }


        // The in-list ad loads only when online and the remote value equals 1; otherwise
        // layoutNative becomes INVISIBLE, keeping its space.
        if (binding.ivBack.context.isOnline()) {
            if (databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value == 1) {
                loadListNativeAd()
            } else {
                binding.layoutNative.visibility = View.INVISIBLE
            }
        } else {
            binding.layoutNative.visibility = View.INVISIBLE
        }


    }


    private fun getCompletedData() {
        completedAdaptor =
            CompletedAdaptor(
                requireContext(),
                databaseViewModel
            ) { item, index, action ->
                when (action) {
                    "actionPlay" -> {
                        // The player opens only when Base.playVideoAfterAd runs the lambda; the
                        // cast throws if the context is not a Base.
                        context?.let { (it as Base).playVideoAfterAd {
                            val model = ItemModel(item.name, item.filePath, "typeDownloads")
                            openVideoPlayer(model, it)
                        } }
                    }

                    "actionDelete" -> {
                        // Nothing is deleted here; the positive action receives the item and the
                        // dialog.
                        val simpleDialog = SimpleDialog(requireContext(), getString(R.string.do_you_want_to_delete_this_item))
                        simpleDialog.setPositiveAction(
                            DownloadsFragmentGetCompletedDataClosure1x2x1(this, item, simpleDialog)
                        )
                        simpleDialog.show()
                    }

                    else -> {
                        context?.let { context ->
                            // Ignore repeated share taps for one second
                            if (performAction) {
                                performAction = false
                                // The runnable runs on the activity's main looper 1000 ms later
                                // and re-enables sharing.
                                Handler((context as Activity).mainLooper).postDelayed({
                                    performAction = true
                                }, 1000)
                                shareMedia(context, item.filePath)
                            }
                        }
                    }
                }
            }

        completedAdaptorGrid =
            CompletedAdaptorGrid(
                requireContext(),
                databaseViewModel
            ) {item, index, action ->
                when (action) {
                    "actionPlay" -> {
                        // Same play path as the list adapter, with the player call passed in as
                        // the callback.
                        context?.let {
                            (it as Base).playVideoAfterAd(DownloadsFragmentGetCompletedDataClosure2x1x1(item, it))
                        }
                    }

                    "actionDelete" -> {
                        val simpleDialog = SimpleDialog(requireContext(), getString(R.string.do_you_want_to_delete_this_item))
                        simpleDialog.setPositiveAction(
                            DownloadsFragmentGetCompletedDataClosure2x2x1(this, item, simpleDialog)
                        )
                        simpleDialog.show()
                    }

                    else -> {
                        context?.let { context ->
                            if (performAction) {
                                performAction = false
                                Handler((context as Activity).mainLooper).postDelayed({
                                    performAction = true
                                }, 1000)
                                shareMedia(context, item.filePath)
                            }
                        }
                    }
                }
            }


        binding.apply {
            rvCompleted.adapter = completedAdaptor
            // Two spans per row; items whose view type equals R.layout.grid_ad_holder return 2 and
            // fill a whole row, so with video, video, ad, video the ad gets its own row and the
            // last video starts the next.
            rvCompletedGrid.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (completedAdaptorGrid.getItemViewType(position) == R.layout.grid_ad_holder) {
                            2
                        } else 1

                    }
                }
            }
            rvCompletedGrid.adapter = completedAdaptorGrid
        }



        // Bound to viewLifecycleOwner so updates stop once the view is destroyed.
        databaseViewModel.allCompletedVideos.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) {
                showEmptyUi()
            } else showMainUi()
            // With two or more items, e.g. 3, layoutNative is hidden and the small banner
            // container shows the cached bottom ad, or a freshly loaded one when none is cached.
            if (list.size >= 2) {
                binding.apply {
                    layoutNative.visibility = View.GONE
                    downloadAdLayout.visibility = View.VISIBLE
                }
                if (bottomNativeAd != null) {
                    showLoadedBannerNativeAd(
                        binding.layoutNative.context,binding.downloadAdLayout,
                        R.layout.native_ad_small,
                        bottomNativeAd

                    )
                } else {
                    loadAndReturnAd(
                        binding.ivBack.context,
                        getString(R.string.new_native_banner_bottom),
                        DownloadsFragmentGetCompletedDataClosure4x1(this)
                    )
                }
            } else {
                // With 0 or 1 items the large layoutNative is shown only when online and the
                // remote value equals 1; otherwise it is GONE.
                if (binding.ivBack.context.isOnline()) {
                    if (databaseViewModel.databaseRepository.remoteConfig.downloadFragmentNative.value == 1) {
                        binding.apply {
                            layoutNative.visibility = View.VISIBLE
                            downloadAdLayout.visibility = View.GONE
                        }
                    } else {
                        binding.layoutNative.visibility = View.GONE
                    }
                } else {
                    binding.layoutNative.visibility = View.GONE
                }
            }
            // Both adapters get the same list, so toggling the layout needs no reload.
            completedAdaptor.updateList(list)
            completedAdaptorGrid.updateList(list)
        }

    }

    /**
     * Hides layoutRv, which holds both RecyclerViews, and shows the empty-state image and text.
     */
    private fun showEmptyUi() {
        binding.apply {
            ivNoData.visibility = View.VISIBLE
            tvNoData.visibility = View.VISIBLE
            layoutRv.visibility = View.GONE
        }
    }

    private fun showMainUi() {
        binding.apply {
            ivNoData.visibility = View.GONE
            tvNoData.visibility = View.GONE
            layoutRv.visibility = View.VISIBLE
        }
    }

    /**
     * context?.let skips the load when detached; the result, null or not, goes to both adapters so
     * each layout shows the same in-list ad.
     */
    private fun loadListNativeAd() {
        context?.let { context ->
            loadAndReturnAd(context, getString(R.string.native_downloads)) { nativeAd ->
                completedAdaptor.updateAd(nativeAd)
                completedAdaptorGrid.updateAd(nativeAd)
            }
        }
    }

}
