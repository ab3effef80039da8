/*
 * Binds the main_home layout: a ConstraintLayout root holding a Lottie animation view, a
 * RecyclerView and a NonSwipeViewPager. The inflate overloads parse the layout and delegate to
 * bind, which resolves the three children by ID. Callers therefore get either a fully populated
 * binding or a NullPointerException naming the first missing view.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.videodownloader.R;
import com.example.videodownloader.utils.NonSwipeViewPager;

public final class MainHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RecyclerView rvTabs;

  @NonNull
  public final NonSwipeViewPager viewPager;

  private MainHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView rvTabs,
      @NonNull NonSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.rvTabs = rvTabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. The view is added to it below only
    // when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order animationView, rv_tabs, view_pager. id always holds the ID being
    // searched, so the first one not found is the one reported in the exception.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.rv_tabs;
      RecyclerView rvTabs = rootView.findViewById(id);
      if (rvTabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new MainHomeBinding((ConstraintLayout) rootView, animationView, rvTabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
