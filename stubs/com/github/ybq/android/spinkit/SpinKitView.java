// Stand-in for SpinKit (com.github.ybq:Android-SpinKit, not on Maven Central): a plain
// indeterminate ProgressBar, enough for layouts (ad_is_loading_dailog) to inflate it.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Unlike SpinKit, no animated sprite is drawn and its style attributes are ignored.
 */
public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) {
        super(context);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
