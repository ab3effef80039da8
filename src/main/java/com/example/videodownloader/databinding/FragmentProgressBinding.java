/*
 * Binds the fragment_progress layout. inflate creates the view tree, and bind resolves six
 * required children by ID and exposes them as final fields, with the layout root behind getRoot. A
 * missing child stops binding with a NullPointerException naming its ID, so a returned instance
 * always has every field set.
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

public final class FragmentProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout downloadAdLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final RecyclerView rvProgress;

  @NonNull
  public final TextView tvNoData;

  /**
   * Only bind calls this, once all six children are known to be non-null.
   */
  private FragmentProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout downloadAdLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivNoData, @NonNull CardView layoutNative,
      @NonNull RecyclerView rvProgress, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.downloadAdLayout = downloadAdLayout;
    this.ivBack = ivBack;
    this.ivNoData = ivNoData;
    this.layoutNative = layoutNative;
    this.rvProgress = rvProgress;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the root by hand keeps the returned view the layout root; a parent, when given, only
    // provides layout params here.
    View root = inflater.inflate(R.layout.fragment_progress, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom and each failure breaks out with id still set to that lookup's ID.
    // So if both rv_progress and tv_no_data are absent, only rv_progress is reported.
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

      id = R.id.rv_progress;
      RecyclerView rvProgress = rootView.findViewById(id);
      if (rvProgress == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentProgressBinding((ConstraintLayout) rootView, downloadAdLayout, ivBack,
          ivNoData, layoutNative, rvProgress, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
