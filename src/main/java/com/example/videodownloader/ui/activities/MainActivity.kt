/*
 * Runs the main screen. It holds a drawer layout with a left menu, and a right drawer that is
 * reused for history, bookmarks or open tabs. It also holds a view pager whose pages are picked
 * from a bottom options list. onCreate builds the loading dialog, inflates the binding and then
 * wires each part, so every step that reads mainBinding must come after doInit. Back presses go
 * first to a registered IBackPressed handler, then to the drawers. Switching options alternates
 * through MyApp.isAdLoad, so every second switch may show an interstitial ad.
 */
package com.example.videodownloader.ui.activities

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.R
import com.example.videodownloader.ads.AfterTutorialInterstatial
import com.example.videodownloader.ads.showAdmobInterstitial
import com.example.videodownloader.browser.IBackPressed
import com.example.videodownloader.data.tabs.HomeOptions
import com.example.videodownloader.databinding.ActivityMainBinding
import com.example.videodownloader.download.LinkClickListener
import com.example.videodownloader.main.MyApp
import com.example.videodownloader.ui.adaptors.BookmarksAdaptor
import com.example.videodownloader.ui.adaptors.HistoryAdaptor
import com.example.videodownloader.ui.adaptors.HomeOptionsAdaptor
import com.example.videodownloader.ui.adaptors.MainPagerAdaptorKt
import com.example.videodownloader.ui.adaptors.SitesTabsAdaptor
import com.example.videodownloader.ui.dialogs.SimpleDialog
import com.example.videodownloader.ui.fragments.HomeFragment
import com.example.videodownloader.utils.isOnline
import com.example.videodownloader.utils.startNewActivity
import timber.log.Timber

class MainActivity : Base(), LinkClickListener {

    /**
     * Assigned only in doInit. Any method that reads it before doInit has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mainBinding: ActivityMainBinding

    private lateinit var bookmarksAdaptor: BookmarksAdaptor
    private lateinit var historyAdaptor: HistoryAdaptor
    private lateinit var pagerAdapter: MainPagerAdaptorKt
    private lateinit var homeOptionsAdaptor: HomeOptionsAdaptor

    /**
     * Public, and set in initTabs. viewAllTabs checks its itemCount, and selectRequiredItem pauses
     * the page of its currentWindow.
     */
    lateinit var browserTabsAdaptor: SitesTabsAdaptor
    /**
     * While this is non-null, it takes every back press before the drawers. goToHome clears it,
     * and so does re-tapping an already selected Home option.
     */
    var iBackPressed: IBackPressed? = null

    /**
     * The JvmName gives this explicit setter its own JVM name, so it does not clash with the
     * setter generated for the var iBackPressed.
     */
    @JvmName("updateIBackPressed")
    fun setIBackPressed(onBack: IBackPressed?) { iBackPressed = onBack }
    /**
     * Built once in initLoadingAd and reused for every ad load, both in onCreate and in the option
     * click handler.
     */
    var dialog: Dialog? = null
    /**
     * Filled from the launching intent. Only the value "tutorial" changes behaviour.
     */
    var source=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog needs no binding, so it can be built before doInit. The other init calls come
        // after doInit because they use mainBinding.
        initLoadingAd()
        doInit()
        setClickListeners()
        initHomeOptions()
        initViewPager()
        initTabs()
        initHistory()
        initBookmarks()
        loadAds()

        intent?.apply {
             // orEmpty turns a missing extra into an empty string, so the comparison below just
             // fails and no null check is needed.
             source = getStringExtra("source").orEmpty()

            if(source=="tutorial")
            {
                Timber.e("From -> $source")
                // The interstitial is tried only when the device is online and the remote config
                // flag equals exactly 1. Any other value skips the ad.
                if (isOnline(this@MainActivity) && getDatabaseViewModel().getDatabaseRepository().getRemoteConfig().afterTutorialInterstatial.value ==1)
                {
                    // The dialog is shown before loading starts. The failure callback only hides
                    // it. The success callback hides it and then shows the loaded ad on this
                    // activity.
                    showLoadingDialog()
                    AfterTutorialInterstatial.getInstance().loadInterstitialAd(
                        this@MainActivity,
                        getString(R.string.SplashInterstatial),
                        MainActivityOnCreateClosure1x1,
                        {
                            hideLoadingDialog()
                        },
                        {
                            hideLoadingDialog()
                            it.show(this@MainActivity)
                        },
                        MainActivityOnCreateClosure1x4
                    )
                }
            }
        }



        // The app-open ad is set up through the repository only when its remote config flag is 1.
        if (getDatabaseViewModel().getDatabaseRepository().getRemoteConfig().appOpen.value ==1) {
            getDatabaseViewModel().getDatabaseRepository().initAppOpenAd()
        }

    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so it stays up until
     * hideLoadingDialog dismisses it. The transparent window background leaves only the layout's
     * own content visible.
     */
    fun initLoadingAd(){
        dialog = Dialog(this@MainActivity)
        dialog?.setContentView(R.layout.ad_is_loading_dailog)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    fun showLoadingDialog() {
        // Skips showing while the activity is finishing, because ad callbacks can arrive after the
        // user has left the screen.
        if (!isFinishing) {
            dialog?.show()
        }
    }

    fun hideLoadingDialog() {
        if (!isFinishing) {
            dialog?.dismiss()
        }
    }


    private fun loadAds() {
        showAdmobInterstitial(this)
    }

    private fun initBookmarks() { //click -> load page, second action -> delete bookmark
        bookmarksAdaptor = BookmarksAdaptor({ bookmark, pos ->
            closeRightDrawer()
            getHomeFragment().launchWebPage(bookmark.url, true)
        }, { bookmark, pos ->
            getDatabaseViewModel().deleteBookmark(this, bookmark.url)
        })

        // The observer pushes every new bookmark list into the adapter. getAllBookmarks then asks
        // the view model to load data that this observer receives.
        getDatabaseViewModel().allBookmark.observe(this, Observer { data ->
            bookmarksAdaptor.updateBookmarks(data)
        })
        getDatabaseViewModel().getAllBookmarks()
    }

    private fun setClickListeners() {
        val leftDrawer = mainBinding.leftDrawer
        leftDrawer.tvAddNewTab.setOnClickListener {
            closeLeftDrawer()
            getHomeFragment().launchWebPage(getHomePage(), true)
        }
        leftDrawer.tvHistory.setOnClickListener {
            viewHistory()
        }
        leftDrawer.tvBookmarks.setOnClickListener {
            viewBookmarks()
        }
        leftDrawer.tvSettings.setOnClickListener {
            closeLeftDrawer()
            startNewActivity(this, SettingsActivity::class.java)
        }
        leftDrawer.tvShareApp.setOnClickListener {
            closeLeftDrawer()
            shareApp()
        }
        leftDrawer.tvRateUs.setOnClickListener {
            closeLeftDrawer()
            rateUsNow()
        }

        val rightDrawer = mainBinding.rightDrawer
        // Delete-all picks its target from the heading text. viewHistory, viewBookmarks and
        // viewAllTabs set that heading, so the action always matches the list on screen.
        rightDrawer.ivDeleteAll.setOnClickListener {
            //history, bookmarks, tabs
            val simpleDialog: SimpleDialog?
            val text = rightDrawer.tvHeading.text.toString()
            // For example, after viewBookmarks the heading equals the bookmarks string, so this
            // check fails and the second branch builds the delete-bookmarks dialog.
            if (text == getString(R.string.history)) {
                simpleDialog = SimpleDialog(this, getString(R.string.do_you_want_to_clear_history))
                simpleDialog.setPositiveAction(
                    MainActivitySetClickListenersDialogClosure2x1x1x1(this, simpleDialog)
                )
            } else if (text == getString(R.string.bookmarks)) {
                simpleDialog =
                    SimpleDialog(this, getString(R.string.do_you_want_to_delete_all_bookmarks))
                simpleDialog.setPositiveAction(
                    MainActivitySetClickListenersDialogClosure2x1x2x1(this, simpleDialog)
                )
            } else if (text == getString(R.string.all_tabs)) {
                simpleDialog =
                    SimpleDialog(this, getString(R.string.do_you_want_to_remove_all_tabs))
                simpleDialog.setPositiveAction(
                    MainActivitySetClickListenersDialogClosure2x1x3x1(this, simpleDialog)
                )
            } else {
                // An unrecognised heading gives no dialog. The drawer still closes below.
                simpleDialog = null
            }
            // The drawer is closed before the confirmation appears, so the dialog is not shown
            // over an open drawer.
            closeRightDrawer()
            simpleDialog?.show()
        }
    }

    private fun viewHistory() {
        closeLeftDrawer()
        mainBinding.rightDrawer.tvHeading.text = getString(R.string.history)
        // The empty check chooses between the placeholder text and attaching the history adapter.
        // The adapter is swapped in only when there are rows.
        if (getDatabaseViewModel().isHistoryEmpty()) {
            drawerHaveData(false)
            mainBinding.rightDrawer.tvEmpty.text = getString(R.string.no_history_found)
        } else {
            drawerHaveData(true)
            mainBinding.rightDrawer.recyclerView.adapter = historyAdaptor
        }
        openRightDrawer()
    }

    /**
     * Shows either the list with its delete-all button, or the empty icon with its text. Because
     * delete-all is hidden when the drawer is empty, its handler only runs on a list that has
     * data.
     */
    private fun drawerHaveData(haveData: Boolean) {
        with(mainBinding.rightDrawer) {
            if (haveData) {
                recyclerView.visibility = View.VISIBLE
                ivDeleteAll.visibility = View.VISIBLE
                ivEmpty.visibility = View.GONE
                tvEmpty.visibility = View.GONE
            } else {
                recyclerView.visibility = View.GONE
                ivDeleteAll.visibility = View.GONE
                ivEmpty.visibility = View.VISIBLE
                tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun viewBookmarks() {
        closeLeftDrawer()
        mainBinding.rightDrawer.tvHeading.text = getString(R.string.bookmarks)
        if (getDatabaseViewModel().isBookmarksEmpty()) {
            drawerHaveData(false)
            mainBinding.rightDrawer.tvEmpty.text = getString(R.string.no_bookmarks_found)
        } else {
            drawerHaveData(true)
            mainBinding.rightDrawer.recyclerView.adapter = bookmarksAdaptor
        }
        openRightDrawer()
    }

    private fun initTabs() {
        browserTabsAdaptor = SitesTabsAdaptor()
        // Tabs are the right drawer's first content. viewHistory and viewBookmarks later replace
        // the adapter on the same RecyclerView.
        mainBinding.rightDrawer.recyclerView.adapter = browserTabsAdaptor
    }

    private fun doInit() {
        mainBinding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
    }

    fun openLeftDrawer() {
        // Opening happens only when the drawer is closed, so repeated calls do nothing extra.
        if (!isLeftDrawerOpen()) mainBinding.drawer.openDrawer(Gravity.START)
    }

    private fun isLeftDrawerOpen(): Boolean {
        return mainBinding.drawer.isDrawerOpen(Gravity.START)
    }

    private fun openRightDrawer() {
        mainBinding.drawer.openDrawer(Gravity.END)
    }

    /**
     * Unlike viewHistory and viewBookmarks, this does not close the left drawer. Emptiness comes
     * from the adapter's itemCount and not from the database view model.
     */
    fun viewAllTabs() {
        mainBinding.rightDrawer.tvHeading.text = getString(R.string.all_tabs)
        if (browserTabsAdaptor.itemCount > 0) {
            drawerHaveData(true)
            mainBinding.rightDrawer.recyclerView.adapter = browserTabsAdaptor
        } else {
            drawerHaveData(false)
            mainBinding.rightDrawer.tvEmpty.text = getString(R.string.no_tabs_found)
        }
        openRightDrawer()
    }

    private fun isRightDrawerOpen(): Boolean {
        return mainBinding.drawer.isDrawerOpen(Gravity.END)
    }

    fun closeRightDrawer() {
        if (isRightDrawerOpen()) {
            mainBinding.drawer.closeDrawer(Gravity.END)
        }
    }

    private fun closeLeftDrawer() {
        if (isLeftDrawerOpen()) {
            mainBinding.drawer.closeDrawer(Gravity.START)
        }
    }

    private fun initHistory() {
        // The first lambda closes the drawer and loads the entry's URL in the home fragment. The
        // second removes that URL from history through the view model.
        historyAdaptor = HistoryAdaptor({ historyItem, pos ->
            closeRightDrawer()
            getHomeFragment().launchWebPage(historyItem.url, true)
        }, { historyItem, pos ->
            getDatabaseViewModel().removeHistory(this, historyItem.url)
        })

        // Every emitted history list replaces the adapter's data. getHistory starts the load.
        getDatabaseViewModel().allHistory.observe(this, Observer { data ->
            historyAdaptor.updateHistory(data)
        })
        getDatabaseViewModel().getHistory()
    }

    private fun initHomeOptions() {
        val list = ArrayList<HomeOptions>()
        // Tapping the selected option does nothing unless it is titled "Home", which reloads home
        // and drops any back handler. Tapping another option uses MyApp.isAdLoad as a toggle: at 0
        // it switches at once and sets 1; at 1 it resets to 0 and may show an ad. For example, the
        // first switch has no ad, the second tries one, and the third has none again.
        homeOptionsAdaptor = HomeOptionsAdaptor(list, this, { homeOption, pos ->

            if (getHomeOptionsViewModel().mainOptionPos == pos) {
                // this is already selected
                if (homeOption.getTitle() == "Home") {
                    // reload home only
                    getHomeFragment().goHome()
                    iBackPressed = null
                }
            } else {

                if (MyApp.isAdLoad == 0) {
                    MyApp.isAdLoad = 1
                    selectRequiredItem(pos)
                } else {
                    MyApp.isAdLoad = 0

                    // When offline, or when the remote config flag is not 1, the switch happens
                    // directly. In the ad path, the switch is left to the closures that receive
                    // pos.
                    if (isOnline(this@MainActivity)) {
                        if (getDatabaseViewModel().getDatabaseRepository().getRemoteConfig().mainScreenBottomBtnClickInterstatial.value ==1) {

                            showLoadingDialog()
                            AfterTutorialInterstatial.getInstance().loadInterstitialAd(
                                this@MainActivity,
                                getString(R.string.MainScreenBottomBtnClickInterstatial),
                                MainActivityInitHomeOptionsClosure1x1(this@MainActivity, pos),
                                MainActivityInitHomeOptionsClosure1x2(this@MainActivity, pos),
                                MainActivityInitHomeOptionsClosure1x3(this@MainActivity),
                                MainActivityInitHomeOptionsClosure1x4
                            )
                        }
                        else
                        {
                            selectRequiredItem(pos)
                        }
                    }
                    else
                    {
                        selectRequiredItem(pos)
                    }



                }
            }
        })

        with(mainBinding.mainHome.rvTabs) {
            adapter = homeOptionsAdaptor
        }

        getHomeOptionsViewModel().allHomeOptions.observe(this, Observer { list ->
            homeOptionsAdaptor.updateList(list)
            // After each list update, the pager is moved to the stored mainOptionPos when the two
            // differ, so the pager and the options list agree.
            if (mainBinding.mainHome.viewPager.currentItem != getHomeOptionsViewModel().mainOptionPos) {
                mainBinding.mainHome.viewPager.currentItem =
                    getHomeOptionsViewModel().mainOptionPos
            }
        })
        // The tabs are populated first and then position 0 is selected, so the screen starts on
        // Home.
        getHomeOptionsViewModel().populateTabs()
        getHomeOptionsViewModel().selectTab(0)
    }

    internal fun selectRequiredItem(pos: Int) {
        // Position 0 is Home and goes through goToHome. Other positions first pause the current
        // tab's page, then record the selection and move the pager.
        if (pos != 0) { //not home
            browserTabsAdaptor.currentWindow?.binding?.page?.onPause()
            getHomeOptionsViewModel().selectTab(pos)
            mainBinding.mainHome.viewPager.currentItem = pos
        } else {
            goToHome()
        }
    }

    private fun initViewPager() {
        pagerAdapter = MainPagerAdaptorKt(supportFragmentManager)
        with(mainBinding.mainHome.viewPager) {
            // Up to five pages on each side of the current one stay alive, so switching among
            // nearby pages does not rebuild them.
            offscreenPageLimit = 5
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Nothing
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // nothing
                }

                override fun onPageSelected(position: Int) {
                    // A swipe mirrors selectRequiredItem, keeping the view model's selection in
                    // step with the visible page. Here the tab is selected before the current page
                    // is paused.
                    if (position != 0) {
                        getHomeOptionsViewModel().selectTab(position)
                        browserTabsAdaptor.currentWindow?.binding?.page?.onPause()
                    } else {
                        goToHome()
                    }
                }
            })
        }
    }

    internal fun getHomeFragment(): HomeFragment {
        // Page 0 of the pager adapter is cast to HomeFragment. If getItem(0) returns any other
        // type, the cast throws.
        return pagerAdapter.getItem(0) as HomeFragment
    }


    /**
     * Returns true only when page 0 is showing and the home fragment reports a visible browser.
     * Any exception thrown along the way yields false.
     */
    fun browserVisible(): Boolean {
        try {
            return if (mainBinding.mainHome.viewPager.currentItem == 0) {
                getHomeFragment().browserVisible()
            } else false
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Order of handling: the registered back handler, then the left drawer, then the right drawer.
     * Only when none of these applies is rateUsNow called.
     */
    override fun onBackPressed() {
        if (iBackPressed != null) {
            iBackPressed?.onBackPressed()
        } else {
            if (isLeftDrawerOpen()) {
                closeLeftDrawer()
            } else if (isRightDrawerOpen()) {
                closeRightDrawer()
            } else {
                rateUsNow(getAlreadyRated(), true)
            }
        }

    }

    /**
     * The back handler is cleared after going home, so later back presses fall through to the
     * drawer and rating logic.
     */
    fun goToHome() {
        getHomeOptionsViewModel().selectTab(0)
        getHomeFragment().goHome()
        iBackPressed = null
    }

    /**
     * Home is selected and reset first. Loading the URL is posted to the main looper 500 ms later
     * instead of running right after goHome.
     */
    override fun onLinkOpened(url: String) {
        getHomeOptionsViewModel().selectTab(0)
        getHomeFragment().goHome()
        Handler(mainLooper).postDelayed({
            getHomeFragment().launchWebPage(url, true)
        }, 500)

    }


}
