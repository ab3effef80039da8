/*
 * Supplies a pager with five tutorial pages, each a new TutorialFragment showing one drawable.
 * getCount fixes the count at 5, so getItem is asked for positions 0 through 4.
 */
package com.example.videodownloader.ui.adaptors;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.videodownloader.R;
import com.example.videodownloader.ui.fragments.TutorialFragment;

public class TutorialPagerAdaptor extends FragmentPagerAdapter {
    public TutorialPagerAdaptor(FragmentManager supportFragmentManager) {
        // With this behavior only the page on screen is resumed; the other created pages stay at
        // most started.
        super(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TutorialFragment(R.drawable.tutorial_1);
            case 1:
                return new TutorialFragment(R.drawable.tutorial_2);
            case 2:
                return new TutorialFragment(R.drawable.tutorial_3);
            case 3:
                return new TutorialFragment(R.drawable.tutorial_4);
            // Reached for position 4, the last page, and for any position outside 0 to 3.
            default:
                return new TutorialFragment(R.drawable.tutorial_5);
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
