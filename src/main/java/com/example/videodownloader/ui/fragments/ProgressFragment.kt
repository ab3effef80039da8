/*
 * Shows the downloads that are still in progress and lets the user open a row's source page, pause
 * or resume it, or cancel it, while placing native ads around the list. onViewCreated builds the
 * adapter and observes the shared DatabaseViewModel's progress list. Each update switches between
 * the empty view and the list and picks the ad container from the list size, connectivity and a
 * remote config flag. onResume starts a main-thread loop that asks the view model to refresh
 * in-progress rows every second, and onPause removes it.
 */
package com.example.videodownloader.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.example.videodownloader.R
import com.example.videodownloader.ads.loadAndReturnAd
import com.example.videodownloader.ads.showLoadedBannerNativeAd
import com.example.videodownloader.ads.showLoadedNativeAd
import com.example.videodownloader.browser.IBackPressed
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.database.DownloadQueue
import com.example.videodownloader.databinding.FragmentProgressBinding
import com.example.videodownloader.download.LinkClickListener
import com.example.videodownloader.download.startDownloading
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.adaptors.ProgressAdaptor
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.showToast
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ProgressFragment : Fragment() {
    private lateinit var binding: FragmentProgressBinding
    /**
     * Koin's sharedViewModel scopes this view model to the hosting activity, so other fragments of
     * the same activity see the same instance.
     */
    private val databaseViewModel by sharedViewModel<DatabaseViewModel>()
    private lateinit var progressAdaptor: ProgressAdaptor
    /**
     * Stays null until the first onResume and is kept after onPause, so stopping the loop only
     * removes queued callbacks.
     */
    private var mHandler: Handler? = null
    private var linkClickListener: LinkClickListener? = null
    /**
     * Set by the ad load in onViewCreated and reused by the list observer when two or more rows
     * exist; it is still null if the observer fires before the load returns.
     */
    private var bottomNativeAd: NativeAd? = null

    /**
     * requireActivity throws when the fragment is detached, and the cast throws if the host is not
     * a MainActivity.
     */
    private val mainActivity: MainActivity get() = requireActivity() as MainActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProgressBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getProgressData()
        initClickListeners()
        // A null callback value means no ad was delivered, and the bottom container is then left
        // unchanged.
        loadAndReturnAd(binding.ivBack.context, getString(R.string.new_native_banner_bottom)) {
            if (it != null) {
                bottomNativeAd = it
                showLoadedNativeAd(binding.ivBack.context,
                    binding.layoutNative,
                    R.layout.native_ad_layout_main,
                    it
                )
            }
        }
    }

    private fun initClickListeners() {
        binding.ivBack.setOnClickListener {
            mainActivity.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // The list ad is requested only when online and the remote config value equals exactly 1;
        // any other value hides the bottom ad container.
        if (binding.ivBack.context.isOnline()) {
            if (databaseViewModel.databaseRepository.getRemoteConfig().progressFragmentNative.value==1)
            {
                loadListNativeAd()
            }
            else{
                binding.layoutNative.visibility = View.GONE
            }
        } else {
            binding.layoutNative.visibility = View.GONE
        }
        // Runs one refresh synchronously, and that run schedules the next one a second later.
        startRepeatingTask()
        // requireActivity throws when the fragment is not attached, so the try lets onResume
        // finish even without a back handler.
        try {
            if (requireActivity() is MainActivity) {
                val activity = requireActivity() as MainActivity
                val onBack = object : IBackPressed {
                    override fun onBackPressed() {
                        activity.goToHome()
                    }
                }
                activity.setIBackPressed(onBack)
            }
        } catch (e: Exception) {
            // back handling is optional if the activity is unavailable
        }
    }

    private fun getProgressData() {
        // The adapter reports a row entity, its position and an action string; only the three
        // strings below are handled and any other action is ignored.
        progressAdaptor = ProgressAdaptor(requireContext()) { entity, position, action ->
            when (action) {
                "actionOpenLink" -> {
                    if (requireContext().isOnline()) {
                        linkClickListener?.onLinkOpened(entity.pageUrl)
                    } else {
                        requireContext().showToast(R.string.no_internet)
                    }
                }
                "statusPause" -> {
                    // Acts as a toggle: a paused row is set to "statusProgress" and re-queued by a
                    // DownloadQueue rebuilt from its stored fields plus its currentService, while
                    // a row in any other status is marked paused.
                    if (entity.downloadStatus == "statusPause") {
                        databaseViewModel.updatePauseStatus(entity.id, "statusProgress")
                        startDownloading(
                            requireContext(), DownloadQueue(
                                downloadUrl = entity.downloadUrl,
                                pageUrl = entity.pageUrl,
                                name = entity.name,
                                contentType = entity.contentType,
                                size = entity.totalSize,
                                website = entity.website,
                                quality = entity.quality,
                                thumbnailUrl = entity.thumbnailUrl,
                                duration = entity.duration
                            ), entity.currentService
                        )
                    } else {
                        databaseViewModel.updatePauseStatus(entity.id, "statusPause")
                    }
                }
                "statusCancelled" -> {
                    databaseViewModel.updatePauseStatus(entity.id, "statusCancelled")
                    progressAdaptor.notifyDataSetChanged()
                    requireContext().showToast(R.string.downloading_cancelled)
                }
            }
        }
        binding.rvProgress.adapter = progressAdaptor
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // though the view model outlives it.
        databaseViewModel.allProgressVideos.observe(viewLifecycleOwner) { progressList ->
            if (progressList.isEmpty()) {
                showEmptyUi()
            } else {
                showMainUi()
            }
            // For example, with 2 rows the bottom container is hidden and the small ad goes into
            // downloadAdLayout. With 0 or 1 rows the bottom container shows only when online and
            // the flag equals 1.
            if (progressList.size >= 2) {
                binding.layoutNative.visibility = View.GONE
                binding.downloadAdLayout.visibility = View.VISIBLE
                showLoadedBannerNativeAd(binding.layoutNative.context,
                    binding.downloadAdLayout,
                    R.layout.native_ad_small,
                    bottomNativeAd
                )
            } else {
                val isOnline = binding.ivBack.context.isOnline()
                if (isOnline)
                {
                    if (databaseViewModel.databaseRepository.getRemoteConfig().progressFragmentNative.value==1)
                    {
                        binding.layoutNative.visibility = View.VISIBLE
                        binding.downloadAdLayout.visibility = View.GONE
                    }
                    else{
                        binding.layoutNative.visibility = View.GONE
                    }
                }
                else{
                    binding.layoutNative.visibility = View.GONE
                }
            }
            // The adapter receives the new list after the container visibility has been set.
            progressAdaptor.updateList(progressList)
        }
    }

    private fun showEmptyUi() {
        binding.ivNoData.visibility = View.VISIBLE
        binding.tvNoData.visibility = View.VISIBLE
        binding.rvProgress.visibility = View.GONE
    }

    private fun showMainUi() {
        binding.ivNoData.visibility = View.GONE
        binding.tvNoData.visibility = View.GONE
        binding.rvProgress.visibility = View.VISIBLE
    }

    // Refreshes the in-progress downloads once per second while the handler is set
    private var mStatusChecker = object : Runnable {
        // Posted on the main looper, so it never runs at the same time as onPause's
        // removeCallbacks.
        override fun run() {
            try {
                databaseViewModel.getAllInProgress()
            } catch (e: Exception) {
            } finally {
                // The finally block re-posts even when the refresh throws, because the catch above
                // swallows every exception; the chain ends only when stopRepeatingTask removes the
                // pending post.
                mHandler?.postDelayed(this, 1000)
            }
        }
    }

    private fun startRepeatingTask() {
        // The handler is created lazily once and reused on every later resume.
        if (mHandler == null) {
            mHandler = Handler(Looper.getMainLooper())
        }
        mStatusChecker.run()
    }

    private fun stopRepeatingTask() {
        // Removes every pending post of this runnable from the queue.
        mHandler?.removeCallbacks(mStatusChecker)
    }

    override fun onPause() {
        super.onPause()
        stopRepeatingTask()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement LinkClickListener.
        linkClickListener = context as LinkClickListener
    }

    private fun loadListNativeAd() {
        // context?.let skips the request when the fragment is detached, and whatever ad the
        // callback delivers is handed to the adapter.
        context?.let { context -> loadAndReturnAd(context, getString(R.string.native_progress)) {
            progressAdaptor.updateAd(it)
        } }
    }
}
