/*
 * Maps the fragment_trending layout to typed fields. bind checks twelve required children in
 * sequence and builds the binding only when each one exists. It throws a NullPointerException
 * carrying the resource name of the first absent ID. The two inflate overloads differ only in
 * whether a parent is given and whether the root is then attached to it.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.videodownloader.R;

public final class FragmentTrendingBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; its ConstraintLayout type relies on the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animProgress;

  @NonNull
  public final TextView btnLoad;

  @NonNull
  public final FrameLayout downloadAdLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final FrameLayout layoutRv;

  @NonNull
  public final RecyclerView rvTrending;

  @NonNull
  public final RecyclerView rvTrendingGrid;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvProgress;

  /**
   * Stores exactly the views bind resolved, so every public field is non-null for the life of the
   * instance.
   */
  private FragmentTrendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animProgress, @NonNull TextView btnLoad,
      @NonNull FrameLayout downloadAdLayout, @NonNull ImageView ivBack, @NonNull ImageView ivList,
      @NonNull ImageView ivNoData, @NonNull FrameLayout layoutRv, @NonNull RecyclerView rvTrending,
      @NonNull RecyclerView rvTrendingGrid, @NonNull TextView tvBack, @NonNull TextView tvNoData,
      @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.animProgress = animProgress;
    this.btnLoad = btnLoad;
    this.downloadAdLayout = downloadAdLayout;
    this.ivBack = ivBack;
    this.ivList = ivList;
    this.ivNoData = ivNoData;
    this.layoutRv = layoutRv;
    this.rvTrending = rvTrending;
    this.rvTrendingGrid = rvTrendingGrid;
    this.tvBack = tvBack;
    this.tvNoData = tvNoData;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the value passed to bind is
    // the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_trending, parent, false);
    // A null parent with attachToParent set to true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrendingBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried, which is the one reported if a break leaves the block.
    int id;
    missingId: {
      // Lookups follow field order, so a layout missing both btn_load and tv_progress reports
      // btn_load.
      id = R.id.anim_progress;
      LottieAnimationView animProgress = rootView.findViewById(id);
      if (animProgress == null) {
        break missingId;
      }

      id = R.id.btn_load;
      TextView btnLoad = rootView.findViewById(id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.download_ad_layout;
      FrameLayout downloadAdLayout = rootView.findViewById(id);
      if (downloadAdLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_list;
      ImageView ivList = rootView.findViewById(id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.layout_rv;
      FrameLayout layoutRv = rootView.findViewById(id);
      if (layoutRv == null) {
        break missingId;
      }

      id = R.id.rv_trending;
      RecyclerView rvTrending = rootView.findViewById(id);
      if (rvTrending == null) {
        break missingId;
      }

      id = R.id.rv_trending_grid;
      RecyclerView rvTrendingGrid = rootView.findViewById(id);
      if (rvTrendingGrid == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // Only reached after all twelve non-null checks passed; a root that is not a
      // ConstraintLayout fails this cast.
      return new FragmentTrendingBinding((ConstraintLayout) rootView, animProgress, btnLoad,
          downloadAdLayout, ivBack, ivList, ivNoData, layoutRv, rvTrending, rvTrendingGrid, tvBack,
          tvNoData, tvProgress);
    }
    // The resource name, not the raw integer, goes into the exception text so the message reads as
    // a layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
