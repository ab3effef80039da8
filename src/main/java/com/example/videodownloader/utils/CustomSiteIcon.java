/*
 * An image view that is always as tall as it is wide: it measures normally, then replaces the
 * measured height with the measured width.
 */
package com.example.videodownloader.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomSiteIcon extends AppCompatImageView {

    public CustomSiteIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so that getMeasuredWidth holds this pass's width; for example, a width
        // of 120 px yields a 120 × 120 view.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
