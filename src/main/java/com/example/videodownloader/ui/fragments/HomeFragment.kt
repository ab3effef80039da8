/*
 * Runs the home screen, which switches between a grid of sites and an embedded browser by toggling
 * the visibility of layoutContent and layoutBrowser; browserVisible() reads that same pair, so
 * every mode decision here depends on it. Text from either search box, or a tapped site, ends in
 * launchWebPage, which either reloads the current window or adds a new DownloaderBrowserWindow
 * into layout_browser and registers it with the activity's SitesTabsAdaptor. Tabs, drawers and
 * back handling live on MainActivity, so several calls here cast the host to it. Some site taps
 * are gated by a loading dialog and an interstitial, and a native ad is shown depending on
 * connectivity and remote config.
 */
package com.example.videodownloader.ui.fragments

import com.example.videodownloader.utils.getLifecycleActivity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.videodownloader.R
import com.example.videodownloader.ads.AfterTutorialInterstatial
import com.example.videodownloader.ads.loadAndShowNativeAd
import com.example.videodownloader.browser.DownloaderBrowserWindow
import com.example.videodownloader.browser.IBackPressed
import com.example.videodownloader.browser.getUrlFromText
import com.example.videodownloader.data.database.DatabaseViewModel
import com.example.videodownloader.data.models.SiteModel
import com.example.videodownloader.databinding.FragmentHomeBinding
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.ui.activities.Base
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.SplashActivity
import com.example.videodownloader.ui.activities.TutorialActivity
import com.example.videodownloader.ui.activities.WhatsappActivity
import com.example.videodownloader.ui.adaptors.SiteAdaptor
import com.example.videodownloader.ui.adaptors.SitesTabsAdaptor
import com.example.videodownloader.utils.focusOnField
import com.example.videodownloader.utils.hideKeyboard
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.showToast
import com.example.videodownloader.utils.startNewActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeFragment : Fragment() {

    /**
     * Inflated on first access from the fragment's own layoutInflater and then kept, so
     * onCreateView hands back the same root each time.
     */
    val binding: FragmentHomeBinding by lazy {
        FragmentHomeBinding.inflate(layoutInflater)
    }
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * get the same instance.
     */
    private val databaseViewModel: DatabaseViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the click listeners are set, so loadingDialog already exists when a site tap
        // calls showLoadingDialog.
        initLoadingAd()

        initClickListeners()
        checkBookmarkChange()

        // Offline, the ad slot turns INVISIBLE and keeps its space. When the remote-config value
        // is anything but exactly 1, it turns GONE and collapses.
        if (binding.ivMenu.context.isOnline()) {
            if (databaseViewModel.databaseRepository.remoteConfig.homeScreenNative.value == 1) {
                loadNativeAd()
            } else {
                binding.layoutNative.visibility = View.GONE
            }
        } else {
            binding.layoutNative.visibility = View.INVISIBLE
        }

    }

    /**
     * Null until initLoadingAd runs; until then the safe calls in showLoadingDialog and
     * hideLoadingDialog do nothing.
     */
    var loadingDialog: Dialog? = null
    /**
     * Builds a dialog that can't be cancelled, with a transparent window background. Back presses
     * and outside taps do not close it; only hideLoadingDialog or onDestroyView do.
     */
    fun initLoadingAd() {
        loadingDialog = Dialog(binding.ivMenu.context)
        loadingDialog?.setContentView(R.layout.ad_is_loading_dailog)
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun showLoadingDialog() {
        // The test is false both when the activity is finishing and when there is no activity,
        // since null never equals false, so nothing is shown on a detached fragment.
        if (getLifecycleActivity()?.isFinishing == false) {
            // show dialog
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        if (getLifecycleActivity()?.isFinishing == false) {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroyView() {
        // Closes a dialog still open from a pending interstitial load before the view is torn
        // down.
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    private fun loadNativeAd() {
        getLifecycleActivity()?.loadAndShowNativeAd(
            binding.layoutNative,
            R.layout.native_ad_layout_main,
            getString(R.string.native_home)
        )
    }

    /**
     * Watches the header URL box. Empty text restores the like icon and the tutorial button. In
     * browser mode, any text refreshes the bookmark icon. Non-empty text outside browser mode
     * returns to the grid. Because showMainContent calls setText("") on this box, it re-enters
     * this watcher with empty text, which takes the first branch and stops.
     */
    private fun checkBookmarkChange() {
        binding.edSearchHeader.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s.toString().isEmpty()) {
                        binding.ivRate.setImageResource(R.drawable.ic_like)
                        binding.ivTutorial.visibility = View.VISIBLE
                    } else if (browserVisible()) {
                        checkBookmark()
                    } else {
                        showMainContent()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
    }

    private fun initClickListeners() {
        binding.ivMenu.setOnClickListener {
            try {
                (requireActivity() as MainActivity).openLeftDrawer()
            } catch (_: Exception) {
            }
        }
        // Site taps go through launchHomeSite, which may show an interstitial first; the second
        // lambda argument is ignored.
        binding.rvSites.adapter = SiteAdaptor { site, _ ->
            launchHomeSite(site)
        }

        binding.ivTabs.setOnClickListener {
            getMainActivity().viewAllTabs()
        }
        // In browser mode this button adds a bookmark; on the grid it asks for a rating. After
        // inserting, checkBookmark queries isBookmarkExist again to pick the icon.
        binding.ivRate.setOnClickListener {
            if (browserVisible()) {
                val webWindow = getSitesAdaptor()?.currentWindow
                if (webWindow != null) {
                    databaseViewModel.insertBookmark(requireContext(), webWindow.getCurrentUrl())
                    checkBookmark()
                } else {
                    requireContext().showToast(R.string.could_not_add_bookmark)
                }
            } else
                getMainActivity().rateUsNow()
        }
        binding.ivTutorial.setOnClickListener {
            getLifecycleActivity()?.let { activity ->
                (activity as Base).sharedPreferences.setFromActivity(SplashActivity::class.java.simpleName)
                startNewActivity(activity, TutorialActivity::class.java)
            }
        }
        // Three cases: if the box is empty and unfocused, it gets focus; if it is empty and
        // focused, a toast appears; otherwise the keyboard hides and the text opens with
        // forceNewTab true.
        binding.ivSearch.setOnClickListener {
            context?.let { cont ->
                binding.edSearch.apply {
                    if (!hasFocus() && text.toString().isEmpty()) {
                        focusOnField(cont)
                    } else if (text.toString().isEmpty()) {
                        cont.showToast(R.string.no_text_found)
                    } else {
                        requireActivity().hideKeyboard(binding.edSearch.windowToken)
                        launchWebPage(text.toString(), true)
                    }
                }
            }
        }
        // The header box reuses the current window when the browser is showing, while the main box
        // always forces a new tab; that argument is the only difference between the two listeners.
        binding.edSearchHeader.setOnEditorActionListener(getEditorActionListenerUrlBox(binding.edSearchHeader))
        binding.edSearch.setOnEditorActionListener(getEditorActionListenerUrlBox1(binding.edSearch))
        // The first callback selects a tab. It enters browser mode, shows only that window, copies
        // its URL into the header, closes the right drawer and re-registers back handling. The
        // second callback closes a tab through the adaptor.
        getSitesAdaptor()?.setClickListeners(
            { webWindow, index ->
                showBrowser()
                getSitesAdaptor()?.hideAllWindows()
                getSitesAdaptor()?.showWindow(index)
                binding.edSearchHeader.setText(webWindow.getCurrentUrl())
                getMainActivity().closeRightDrawer()
                recheckOnBackPressed()
            },
            { webWindow, index ->
                getSitesAdaptor()?.removeTab(
                    requireActivity(), index, webWindow,
                    HomeFragmentInitClickListenersClosure3x1(this@HomeFragment)
                )
            }
        )
    }

    /**
     * Returns true in every case, so the action counts as handled even when the text is empty and
     * only a toast appears.
     */
    private fun getEditorActionListenerUrlBox(editText: EditText): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { view, actionID, event ->
            if (view.text.toString().isNotEmpty()) {
                requireActivity().hideKeyboard(editText.windowToken)
                launchWebPage(view.text.toString())
            } else requireContext().showToast(getString(R.string.no_text_found))
            true
        }
    }

    private fun getEditorActionListenerUrlBox1(editText: EditText): TextView.OnEditorActionListener {
        return TextView.OnEditorActionListener { view, actionID, event ->
            if (view.text.toString().isNotEmpty()) {
                requireActivity().hideKeyboard(editText.windowToken)
                launchWebPage(view.text.toString(), true)
            } else requireContext().showToast(getString(R.string.no_text_found))
            true
        }
    }

    /**
     * Returns early when there is no activity. MyApp.socialAds is a process-wide flag: while it is
     * 0 the site opens directly and the flag becomes 1, so only later taps reach the interstitial.
     * Offline, or when the remote-config value is not 1, the site opens with no ad. In every path
     * a site with isWhatsappSite set starts a separate activity instead of a browser tab.
     */
    private fun launchHomeSite(site: SiteModel) {
        val activity = getLifecycleActivity() ?: return
        if (binding.ivMenu.context.isOnline()) {
            // The first site opened skips the interstitial
            if (MyApp.socialAds == 0) {
                MyApp.socialAds = 1
                if (site.isWhatsappSite)
                    startNewActivity(activity, WhatsappActivity::class.java)
                else launchWebPage(site.url, false)
            } else {
                MyApp.socialAds = 1
                if (databaseViewModel.databaseRepository.remoteConfig.socialSitesBtnClickInterstatial.value == 1) {
                    showLoadingDialog()
                    // The two lambdas both hide the dialog first. The first opens the site. The
                    // second shows the ad object it receives, on the activity current at callback
                    // time, read again rather than reusing the captured one.
                    AfterTutorialInterstatial.getInstance().loadInterstitialAd(binding.ivMenu.context,
                        activity.getString(R.string.socialSitesBtnClickInterstatial),
                        HomeFragmentLaunchHomeSiteClosure1x1(site, activity, this),
                        {
                            hideLoadingDialog()
                            if (site.isWhatsappSite)
                                startNewActivity(activity, WhatsappActivity::class.java)
                            else if (isAdded) launchWebPage(site.url, false) // the answer can come after the fragment has left

                        },
                        {
                            hideLoadingDialog()
                            getLifecycleActivity()?.let { currentActivity -> it.show(currentActivity) }
                        },
                        HomeFragmentLaunchHomeSiteClosure1x4
                    )
                }
                else {
                    if (site.isWhatsappSite)
                        startNewActivity(activity, WhatsappActivity::class.java)
                    else launchWebPage(site.url, false)
                }
            }
        } else {
            if (site.isWhatsappSite)
                startNewActivity(activity, WhatsappActivity::class.java)
            else launchWebPage(site.url, false)
        }
    }

    fun getMainActivity(): MainActivity {
        return requireActivity() as MainActivity
    }

    /**
     * getUrlFromText turns the keyword into a URL first. Online, when the browser is showing and
     * forceNewTab is false, the current window loads it. Otherwise browser mode starts, every
     * window is hidden, and a new window fragment is added with that URL. So a search from
     * edSearch while a page is open still opens a second tab. Offline, only a toast appears.
     */
    fun launchWebPage(keyword: String, forceNewTab: Boolean = false) {
        val urlFromText = keyword.getUrlFromText()
        when {
            requireContext().isOnline() -> {
                if (browserVisible() && !forceNewTab) {
                    getSitesAdaptor()?.loadNewUrl(urlFromText)
                } else {
                    showBrowser()
                    getSitesAdaptor()?.hideAllWindows()
                    requireActivity().supportFragmentManager.beginTransaction()
                        .add(
                            R.id.layout_browser,
                            DownloaderBrowserWindow(
                                {
                                    // When the new window reports itself, it is registered with
                                    // the adaptor and its URL is shown in the header.
                                    getSitesAdaptor()?.addWindow(
                                        it,
                                        HomeFragmentLaunchWebPageClosure1x1(this@HomeFragment)
                                    )
                                    binding.edSearchHeader.setText(it.getCurrentUrl())
                                },
                                {
                                    // On a later URL string from the window, the tab list is
                                    // refreshed and the header text updated.
                                    getSitesAdaptor()?.notifyDataSetChanged()
                                    binding.edSearchHeader.setText(it)
                                }
                            ),
                            urlFromText
                        )
                        .commit()
                    // Reinstalls the back handler, which clearing it in an earlier back press may
                    // have removed.
                    recheckOnBackPressed()
                }
            }
            else -> requireContext().showToast(R.string.no_internet)
        }
    }

    /**
     * browserVisible checks exactly the first two lines here against showMainContent, so changing
     * either breaks every mode test.
     */
    private fun showBrowser() {
        binding.layoutContent.visibility = View.GONE
        binding.layoutBrowser.visibility = View.VISIBLE
        binding.edSearchHeader.visibility = View.VISIBLE
        binding.tvHeader.visibility = View.GONE
    }

    /**
     * Does nothing when there is no current window. Otherwise it picks the selected or unselected
     * bookmark icon and hides the tutorial button.
     */
    private fun checkBookmark() {
        getSitesAdaptor()?.currentWindow?.let {
            if (databaseViewModel.isBookmarkExist(it.getCurrentUrl())) {
                binding.ivRate.setImageResource(R.drawable.ic_bookmark_selected)
            } else binding.ivRate.setImageResource(R.drawable.ic_bookmark_unselected)
            binding.ivTutorial.visibility = View.GONE
        }
    }

    /**
     * Null when the fragment has no activity; the cast throws if the host is some other activity
     * type.
     */
    private fun getSitesAdaptor(): SitesTabsAdaptor? =
        (getLifecycleActivity() as MainActivity?)?.browserTabsAdaptor

    fun browserVisible(): Boolean {
        return binding.layoutContent.visibility == View.GONE && binding.layoutBrowser.visibility == View.VISIBLE
    }

    /**
     * Leaves browser mode, clears both boxes and restores the like icon. It then calls onPause on
     * the current window's page.
     */
    fun showMainContent() {
        binding.layoutContent.visibility = View.VISIBLE
        binding.layoutBrowser.visibility = View.GONE
        binding.edSearchHeader.visibility = View.GONE
        binding.tvHeader.visibility = View.VISIBLE
        binding.edSearchHeader.setText("")
        binding.edSearch.setText("")
        binding.ivRate.setImageResource(R.drawable.ic_like)
        binding.ivTutorial.visibility = View.VISIBLE
        getSitesAdaptor()?.currentWindow?.binding?.page?.onPause()
    }

    /**
     * A no-op while the grid is already showing.
     */
    fun goHome() {
        if (browserVisible())
            showMainContent()
    }

    /**
     * Shows the tab count as plain text in the tabs badge.
     */
    fun updateNumTabs(numTabs: Int) {
        binding.tvTabs.text = numTabs.toString()
    }

    override fun onResume() {
        super.onResume()
        // Handled again on every resume, because the back paths below can clear the handler.
        recheckOnBackPressed()
    }

    /**
     * Installs a back handler on MainActivity. In browser mode, it steps back through the page
     * history when it can, else returns to the grid. Outside browser mode, it resets the grid,
     * removes itself and passes the press to the activity, so the next press is not intercepted
     * until this runs again. Any exception, such as requireActivity failing on a detached
     * fragment, is swallowed.
     */
    private fun recheckOnBackPressed() {
        try {
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).apply {
                    setIBackPressed(object : IBackPressed {
                        override fun onBackPressed() {
                            if (browserVisible()) {
                                val webWindow = getSitesAdaptor()?.currentWindow
                                if (webWindow != null) {
                                    if (webWindow.binding.page.canGoBack())
                                        webWindow.binding.page.goBack()
                                    else showMainContent()
                                } else {
                                    // With no current window, the handler is cleared first, so the
                                    // activity's own back handling runs with no handler installed.
                                    setIBackPressed(null)
                                    this@apply.onBackPressed()
                                }
                            } else {
                                showMainContent()
                                setIBackPressed(null)
                                this@apply.onBackPressed()
                            }
                        }
                    })
                }
            }
        } catch (_: Exception) {
        }
    }
}
