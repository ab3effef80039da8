/*
 * Binds the fragment_downloads layout, rooted in a ConstraintLayout, to ten typed views: two
 * RecyclerViews, two FrameLayouts, a CardView, three ImageViews and two TextViews. Both inflate
 * methods lead into bind. bind looks up each id in a fixed order, leaves at the first one that is
 * missing and throws a NullPointerException with that id's resource name. rvCompleted and
 * rvCompletedGrid are both required, so both must exist in the layout for binding to succeed.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class FragmentDownloadsBinding implements ViewBinding {
  /**
   * This is the layout root. getRoot exposes it as a ConstraintLayout so callers can use it
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout downloadAdLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivList;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final FrameLayout layoutRv;

  @NonNull
  public final RecyclerView rvCompleted;

  @NonNull
  public final RecyclerView rvCompletedGrid;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvNoData;

  private FragmentDownloadsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout downloadAdLayout, @NonNull ImageView ivBack, @NonNull ImageView ivList,
      @NonNull ImageView ivNoData, @NonNull CardView layoutNative, @NonNull FrameLayout layoutRv,
      @NonNull RecyclerView rvCompleted, @NonNull RecyclerView rvCompletedGrid,
      @NonNull TextView tvHeader, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.downloadAdLayout = downloadAdLayout;
    this.ivBack = ivBack;
    this.ivList = ivList;
    this.ivNoData = ivNoData;
    this.layoutNative = layoutNative;
    this.layoutRv = layoutRv;
    this.rvCompleted = rvCompleted;
    this.rvCompletedGrid = rvCompletedGrid;
    this.tvHeader = tvHeader;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout parameters are not resolved against any
    // container. The caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, and attaching is done by addView afterwards. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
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

      id = R.id.layout_native;
      CardView layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.layout_rv;
      FrameLayout layoutRv = rootView.findViewById(id);
      if (layoutRv == null) {
        break missingId;
      }

      id = R.id.rv_completed;
      // rvCompleted is looked up before rvCompletedGrid. If both are absent, the error names
      // rv_completed.
      RecyclerView rvCompleted = rootView.findViewById(id);
      if (rvCompleted == null) {
        break missingId;
      }

      id = R.id.rv_completed_grid;
      RecyclerView rvCompletedGrid = rootView.findViewById(id);
      if (rvCompletedGrid == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast needs the view given to bind to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown after all ten lookups pass.
      return new FragmentDownloadsBinding((ConstraintLayout) rootView, downloadAdLayout, ivBack,
          ivList, ivNoData, layoutNative, layoutRv, rvCompleted, rvCompletedGrid, tvHeader,
          tvNoData);
    }
    // id is left at the lookup that failed. For example, a layout missing tv_no_data produces a
    // message ending in id/tv_no_data.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
