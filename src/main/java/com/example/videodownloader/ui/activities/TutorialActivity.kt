/*
 * Runs a five-page swipe tutorial with a row of dots marking the current page. Next moves forward
 * a page, and Next on the last page or Skip stores the seen flag and finishes, opening the main
 * screen only when the stored origin is the splash screen.
 */
package com.example.videodownloader.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.example.videodownloader.R
import com.example.videodownloader.databinding.ActivityTutorialBinding
import com.example.videodownloader.ui.adaptors.TutorialPagerAdaptor

class TutorialActivity : Base() {

    private lateinit var binding: ActivityTutorialBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = TutorialPagerAdaptor(supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDot(position)
        })
        // The page listener fires only on changes, so the opening page's dot is set directly.
        showDot(0)
        binding.tvNext.setOnClickListener {
            val next = binding.viewPager.currentItem + 1
            // The page count of five is fixed here: from index 4, next is 5, so Next ends the
            // tutorial.
            if (next < 5) binding.viewPager.currentItem = next else tutorialSeen()
        }
        binding.tvSkip.setOnClickListener { tutorialSeen() }
    }

    private fun showDot(position: Int) {
        // The dot order must match the page order, since the list index is compared with the page
        // position.
        listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4, binding.dot5).forEachIndexed { index, dot ->
            dot.setImageResource(if (index == position) R.color.icon_selected else R.color.icon_unselected)
        }
    }

    // Marks the tutorial seen, then goes on to the main screen or back where it came from
    private fun tutorialSeen() {
        sharedPreferences.setAlreadySeen(true)
        // Any other origin simply finishes, returning to the screen beneath.
        if (sharedPreferences.getFromActivity() == SplashActivity::class.java.simpleName) {
            startActivity(Intent(this, MainActivity::class.java).putExtra("source", "tutorial"))
        }
        finish()
    }
}
