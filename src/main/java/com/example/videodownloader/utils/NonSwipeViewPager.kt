/*
 * A ViewPager whose touch handling is gated by a flag, blocking swipes while it is false.
 */
package com.example.videodownloader.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeViewPager : ViewPager {
    private var isPagingEnabled = false


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // While the flag is false, && skips super, so touches are not consumed.
        return this.isPagingEnabled && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false leaves touches for child views rather than intercepting them.
        return this.isPagingEnabled && super.onInterceptTouchEvent(ev)
    }
}
