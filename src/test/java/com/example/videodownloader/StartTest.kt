/*
 * Follows the app's start: the splash start button, the first-run tutorial, MainActivity's five
 * bottom options with the back key, and the tutorial's page after a recreate. pressStart returns
 * the splash screen's next intent without launching it. Its target depends on whether the tutorial
 * was marked seen, so the first test calls it twice, before and after that.
 */
package com.example.videodownloader

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.ui.activities.MainActivity
import com.example.videodownloader.ui.activities.SplashActivity
import com.example.videodownloader.ui.activities.TutorialActivity
import com.example.videodownloader.ui.fragments.TutorialFragment
import com.example.videodownloader.utils.MySharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    private fun pressStart(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The start button is expected only after 11 seconds of idle time.
        idle(11_000)
        assertEquals(View.VISIBLE, splash.binding.splashStartButton.visibility)
        splash.binding.splashStartButton.tap()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunShowsTheTutorialThenTheMainScreenAndLaterRunsGoStraightThere() {
        val toTutorial = pressStart()
        assertEquals(TutorialActivity::class.java.name, toTutorial.component!!.className)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, toTutorial).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.view_pager)
        // Four taps on next reach page 4, the last one.
        repeat(4) { tutorial.findViewById<View>(R.id.tv_next).tap() }
        assertEquals(4, pager.currentItem)
        // One more next leaves the tutorial for MainActivity with the "tutorial" source, finishes
        // it and marks the tutorial seen.
        tutorial.findViewById<View>(R.id.tv_next).tap()
        val toMain = shadowOf(tutorial).nextStartedActivity
        assertEquals(MainActivity::class.java.name, toMain.component!!.className)
        assertEquals("tutorial", toMain.getStringExtra("source"))
        assertTrue(tutorial.isFinishing && MySharedPreferences(app).getAlreadySeen())
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        idle(1_000)
        // An empty list stands in for a value that has not loaded yet, so the assertion reports
        // the mismatch instead of throwing.
        val options = (main.homeOptionsViewModel.allHomeOptions.value ?: emptyList()).map { it.getTitle() }
        assertEquals(listOf("Home", "Trending", "Progress", "Downloads", "Player"), options)
        println("Started: SplashActivity -> TutorialActivity -> ${main.javaClass.simpleName} with options $options")

        // Now that the tutorial is marked seen, the splash goes straight to MainActivity.
        assertEquals(MainActivity::class.java.name, pressStart().component!!.className)
    }

    @Test
    fun eachBottomOptionShowsItsPageAndBackGoesHomeThenAsksToRate() {
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("source", "splash")).setup().get()
        idle()
        val options = main.findViewById<RecyclerView>(R.id.rv_tabs)
        val pager = main.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(5, options.adapter!!.itemCount)
        // Visits pages 1 to 4 and then returns to 0, checking the pager after each tap.
        for (page in listOf(1, 2, 3, 4, 0)) {
            options.findViewHolderForAdapterPosition(page)!!.itemView.tap()
            idle(1_000)
            assertEquals(page, pager.currentItem)
        }
        options.findViewHolderForAdapterPosition(3)!!.itemView.tap()
        idle(1_000)
        // From page 3, the first back returns to page 0; a second back shows the rating dialog.
        main.onBackPressed()
        idle()
        assertEquals(0, pager.currentItem)
        main.onBackPressed()
        idle()
        assertTrue(main.rateUsDialog.isShowing)
    }

    @Test
    fun theTutorialMadeAgainAfterARotationKeepsItsPages() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup()
        tutorial.get().findViewById<View>(R.id.tv_next).tap()
        tutorial.recreate()
        idle()
        // "android:switcher:<id>:<position>" is the tag FragmentPagerAdapter gives its pages, so
        // this finds the fragment recreated at position 1.
        val page = tutorial.get().supportFragmentManager.findFragmentByTag("android:switcher:${R.id.view_pager}:1") as TutorialFragment
        // After the recreate, the pager stays on page 1 and that page's fragment still holds the
        // second tutorial image.
        assertEquals(listOf(1, R.drawable.tutorial_2), listOf(tutorial.get().findViewById<ViewPager>(R.id.view_pager).currentItem, page.imageRes))
    }
}
