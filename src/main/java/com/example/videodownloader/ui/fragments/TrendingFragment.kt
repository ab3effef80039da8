/*
 * Shows a screen of trending videos in either a list or a two-column grid, fed by the LiveData of
 * TrendingViewModel, whose status strings switch between progress, error and success views.
 * onViewCreated must build both adapters before observers and ad callbacks touch them, then
 * attaches observers and starts the first fetch. Play, bookmark and share taps from both adapters
 * arrive as action strings and share one debounce flag. The list or grid choice is stored in the
 * host activity's preferences and reapplied on every resume. A native ad is pushed into both
 * adapters and a separate banner fills the bottom slot.
 */
package com.example.videodownloader.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndReturnAd
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.trending.TrendingViewModel
import com.example.videodownloader.data.trending.openTrendingPlayer
import com.example.videodownloader.data.trending.shareTrendingVideo
import com.example.videodownloader.databinding.FragmentTrendingBinding
import com.example.videodownloader.download.LinkClickListener
import com.example.videodownloader.ui.activities.Base
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.adaptors.TrendingAdaptor
import com.example.videodownloader.ui.adaptors.TrendingAdaptorGrid
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.showToast
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.LazyThreadSafetyMode

class TrendingFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before the view exists throws because the property
     * is lateinit.
     */
    private lateinit var binding: FragmentTrendingBinding
    private lateinit var trendingAdaptor: TrendingAdaptor
    private lateinit var trendingAdaptorGrid: TrendingAdaptorGrid
    /**
     * Taken from the host context in onAttach and otherwise null.
     */
    private var trendingClickListener: LinkClickListener? = null
    private var nativeAd: NativeAd? = null

    /**
     * Resolved on first access through the closure with no locking (LazyThreadSafetyMode.NONE), so
     * it must only be read from one thread, here the main thread.
     */
    private val trendingViewModel: TrendingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        TrendingFragmentSpecialInlinedSharedViewModelDefaultClosure(this, null, null)
    )
    private val databaseViewModel: DatabaseViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        TrendingFragmentSpecialInlinedSharedViewModelDefaultClosure2(this, null, null)
    )
    /**
     * Debounce flag shared by the share actions of both adapters; false means a share ran less
     * than a second ago.
     */
    private var performAction = true


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentTrendingBinding.inflate(layoutInflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // doInit must run first because the observers and the ad callback call updateList and
        // updateAd on the lateinit adapters it creates.
        doInit()
        initObservers()
        initClickListeners()
        // The list ad is requested only when the remote config value is exactly 1; any other value
        // leaves both adapters without an ad.
        if (databaseViewModel.databaseRepository.remoteConfig.trendingFragmentNative.value == 1) {
            Log.e("Trending", "bind: Trenidng Native Ad show call")
            loadListNativeAd()
        }

        // The bottom banner is requested whatever the config says, and a null ad leaves
        // downloadAdLayout untouched.
        loadAndReturnAd(binding.ivBack.context, getString(R.string.new_native_banner_bottom)) { ad ->
            ad?.let {
                showLoadedBannerNativeAd(binding.downloadAdLayout.context,
                    binding.downloadAdLayout, R.layout.native_ad_small, it
                )
            }
        }
    }


    private fun loadListNativeAd() {
        context?.let {
            Log.e("Trending", "loadListNativeAd: Native ad request Call")
            // The same ad object goes to both adapters, so whichever layout is visible, or is
            // switched to later, already holds it.
            loadAndReturnAd(it, getString(R.string.native_trending)) { ad ->
                trendingAdaptor.updateAd(ad)
                trendingAdaptorGrid.updateAd(ad)
            }
        }
    }

    private fun initObservers() {
        trendingViewModel.apply {
            // Only the three known status strings change the views; any other value leaves the
            // current visibility as it was.
            status.observe(viewLifecycleOwner) { status ->
                when (status) {
                    "statusError" -> showErrorUi()
                    "statusRequesting" -> showProgressUi()
                    "statusSuccess" -> showSuccessUi()
                }
            }
            // A null message is skipped, so clearing the error does not show an empty toast.
            errorMessage.observe(viewLifecycleOwner)
            { message ->
                message?.let { requireContext().showToast(message) }
            }
            allVideos.observe(viewLifecycleOwner) { list ->
                trendingAdaptor.updateList(list)
                trendingAdaptorGrid.updateList(list)
            }
            // Starts the first fetch once the observers are attached; the retry button calls the
            // same method with true.
            getAllVideos()
        }
    }

    /**
     * Each of the three state functions sets all six views, so a state fully replaces whatever the
     * previous one showed.
     */
    private fun showProgressUi() {
        binding.apply {
            ivNoData.visibility = View.GONE
            tvNoData.visibility = View.GONE
            layoutRv.visibility = View.GONE
            animProgress.visibility = View.VISIBLE
            tvProgress.visibility = View.VISIBLE
            btnLoad.visibility = View.GONE
        }
    }

    private fun showErrorUi() {
        binding.apply {
            ivNoData.visibility = View.VISIBLE
            tvNoData.visibility = View.VISIBLE
            layoutRv.visibility = View.GONE
            animProgress.visibility = View.GONE
            tvProgress.visibility = View.GONE
            btnLoad.visibility = View.VISIBLE
        }
    }

    private fun showSuccessUi() {
        binding.apply {
            ivNoData.visibility = View.GONE
            tvNoData.visibility = View.GONE
            layoutRv.visibility = View.VISIBLE
            animProgress.visibility = View.GONE
            tvProgress.visibility = View.GONE
            btnLoad.visibility = View.GONE
        }
    }

    /**
     * true shows the list RecyclerView and swaps the toggle icon to ic_grid; false shows the grid
     * and swaps it to ic_list.
     */
    private fun adjustListLayout(listValue: Boolean) {
        if (listValue) {
            binding.ivList.setImageResource(R.drawable.ic_grid)
            binding.rvTrendingGrid.visibility = View.GONE
            binding.rvTrending.visibility = View.VISIBLE
        } else {
            binding.ivList.setImageResource(R.drawable.ic_list)
            binding.rvTrendingGrid.visibility = View.VISIBLE
            binding.rvTrending.visibility = View.GONE
        }
    }

    /**
     * Not cached: every read and write goes straight to the activity's preferences, so the choice
     * survives recreation of the fragment.
     */
    private var listValue: Boolean
        get() = mainActivity.sharedPreferences.getListLayoutValue()
        set(value) = mainActivity.sharedPreferences.setListLayoutValue(value)

    private fun doInit() {
        // The callback receives the tapped item, its adapter position and an action string;
        // unknown actions do nothing.
        trendingAdaptor = TrendingAdaptor(requireContext(), databaseViewModel) { item, index, action ->
            when (action) {
                "playTrending" -> context?.let { context ->
                    (context as Base).playVideoAfterAd {
                        // Connectivity is checked inside the block given to playVideoAfterAd, so
                        // it reflects the state when the player would open, not when the item was
                        // tapped.
                        if (context.isOnline()) {
                            openTrendingPlayer(item, context)
                        } else {
                            context.showToast(R.string.no_internet)
                        }
                    }

                }

                "addBookmark" -> {
                    databaseViewModel.insertBookmark(requireContext(), item.mainUrl)
                    // The list adapter refreshes only its own row, while the grid callback below
                    // refreshes the same index in both adapters.
                    trendingAdaptor.notifyItemChanged(index)
                }

                "shareTrending" -> {
                    context?.let { context ->
                        if (performAction) {
                            // Example: taps at 0 ms and 400 ms share once, because the flag is
                            // reset only by the post at 1000 ms; a tap at 1100 ms shares again.
                            performAction = false
                            Handler((context as Activity).mainLooper).postDelayed({ performAction = true }, 1000)
                            context.shareTrendingVideo(item)
                        }
                    }
                }
            }
        }

        binding.rvTrending.adapter = trendingAdaptor
        trendingAdaptorGrid = TrendingAdaptorGrid(requireContext(), databaseViewModel) { item, index, action ->
            when (action) {
                "playTrending" -> context?.let { context ->
                    (context as Base).playVideoAfterAd(TrendingFragmentDoInitClosure3x1x1(context, item))
                }

                "addBookmark" -> {
                    databaseViewModel.insertBookmark(requireContext(), item.mainUrl)
                    trendingAdaptor.notifyItemChanged(index)
                    trendingAdaptorGrid.notifyItemChanged(index)
                }

                "shareTrending" -> {
                    context?.let { context ->
                        if (performAction) {
                            performAction = false
                            Handler((context as Activity).mainLooper).postDelayed({ performAction = true }, 1000)
                            context.shareTrendingVideo(item)
                        }
                    }
                }
            }
        }

        // Two spans per row; getSpanSize gives ad rows both spans. Example: items at positions 0
        // and 1 fill a row, and an ad at position 2 gets a row to itself.
        binding.rvTrendingGrid.layoutManager = GridLayoutManager(requireContext(), 2).apply {
            // Ad rows take the full width of the grid
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) =
                    if (trendingAdaptorGrid.getItemViewType(position) == R.layout.grid_ad_holder) 2
                    else 1
            }
        }

        binding.rvTrendingGrid.adapter = trendingAdaptorGrid

        binding.btnLoad.setOnClickListener {
            trendingViewModel.getAllVideos(true)
        }


    }

    private fun initClickListeners() {
        binding.apply {
            // Back is routed through the activity instead of popping the fragment directly.
            ivBack.setOnClickListener { mainActivity.onBackPressed() }
            ivList.setOnClickListener {
                // Flips the stored value and then reads it back from preferences to pick the
                // layout.
                listValue = !listValue
                adjustListLayout(listValue)
            }
        }
    }

    private val mainActivity
        get() = (requireActivity() as MainActivity)

    override fun onResume() {
        super.onResume()

        // Reapplied on each resume so the visible layout matches the stored choice even if it
        // changed while the fragment was away.
        adjustListLayout(listValue)
        try {
            if (requireActivity() is MainActivity) {
                val mainActivity = (requireActivity() as MainActivity)
                // Registers this screen's back handler with the activity only when the host is a
                // MainActivity; an exception thrown there is caught and ignored.
                mainActivity.setIBackPressed(TrendingFragmentOnResumeClosure(mainActivity))
            }
        } catch (ex: Exception) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement LinkClickListener; otherwise this cast throws ClassCastException
        // during attach.
        trendingClickListener = context as LinkClickListener
    }

}
