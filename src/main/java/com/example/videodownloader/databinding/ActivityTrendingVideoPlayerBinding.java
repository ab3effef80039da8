/*
 * Binds the activity_trending_video_player layout, a ConstraintLayout root with three FrameLayout
 * containers, to typed final fields. The inflate overloads inflate the layout, attach it if asked,
 * then hand off to bind. bind looks up adContainerView, layout_trending and main_fram in that
 * order and throws a NullPointerException naming the first one missing.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class ActivityTrendingVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainerView;

  @NonNull
  public final FrameLayout layoutTrending;

  @NonNull
  public final FrameLayout mainFram;

  /**
   * Private; bind is the only way instances are created, and it passes only non-null views.
   */
  private ActivityTrendingVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainerView, @NonNull FrameLayout layoutTrending,
      @NonNull FrameLayout mainFram) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.layoutTrending = layoutTrending;
    this.mainFram = mainFram;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrendingVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrendingVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false stops the inflater from attaching the layout; a parent, if given, only
    // supplies layout parameters. If attachToParent is true with a null parent, the call fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_trending_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrendingVideoPlayerBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // The labeled block gives failures a single exit. Each break lands on the throw below with id
    // set to the lookup that returned null, and the lookups after it are skipped.
    missingId: {
      id = R.id.adContainerView;
      FrameLayout adContainerView = rootView.findViewById(id);
      if (adContainerView == null) {
        break missingId;
      }

      id = R.id.layout_trending;
      FrameLayout layoutTrending = rootView.findViewById(id);
      if (layoutTrending == null) {
        break missingId;
      }

      id = R.id.main_fram;
      FrameLayout mainFram = rootView.findViewById(id);
      if (mainFram == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ActivityTrendingVideoPlayerBinding((ConstraintLayout) rootView, adContainerView,
          layoutTrending, mainFram);
    }
    // The resource name makes the thrown message identify the missing container by name instead of
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
