/*
 * Gives typed access to the views of the fragment_player layout, so callers use final fields
 * instead of repeated lookups. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up each required child by ID in a fixed order. It either returns an instance
 * with every field set or throws naming the first ID it could not find. Callers that already hold
 * an inflated view can call bind directly, and getRoot hands back that same view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.example.videodownloader.R;

public final class FragmentPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animProgress;

  @NonNull
  public final TextView btnAllow;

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
  public final RecyclerView rvFiles;

  @NonNull
  public final RecyclerView rvFilesGrid;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvProgress;

  /**
   * Private, so instances come only from bind after every child was found; each field is set once
   * here, so a binding never holds a null view.
   */
  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animProgress, @NonNull TextView btnAllow,
      @NonNull FrameLayout downloadAdLayout, @NonNull ImageView ivBack, @NonNull ImageView ivList,
      @NonNull ImageView ivNoData, @NonNull CardView layoutNative, @NonNull FrameLayout layoutRv,
      @NonNull RecyclerView rvFiles, @NonNull RecyclerView rvFilesGrid, @NonNull TextView tvBack,
      @NonNull TextView tvNoData, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.animProgress = animProgress;
    this.btnAllow = btnAllow;
    this.downloadAdLayout = downloadAdLayout;
    this.ivBack = ivBack;
    this.ivList = ivList;
    this.ivNoData = ivNoData;
    this.layoutNative = layoutNative;
    this.layoutRv = layoutRv;
    this.rvFiles = rvFiles;
    this.rvFilesGrid = rvFilesGrid;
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
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the root gets no parent layout params and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the layout root, and bind needs the root; a given parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed. For example, if anim_progress is found but btn_allow is not, id equals
    // R.id.btn_allow when the throw runs.
    int id;
    missingId: {
      id = R.id.anim_progress;
      // findViewById searches rootView and its descendants; the first lookup that returns null
      // ends the search, so later views are never checked.
      LottieAnimationView animProgress = rootView.findViewById(id);
      if (animProgress == null) {
        break missingId;
      }

      id = R.id.btn_allow;
      TextView btnAllow = rootView.findViewById(id);
      if (btnAllow == null) {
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

      id = R.id.rv_files;
      RecyclerView rvFiles = rootView.findViewById(id);
      if (rvFiles == null) {
        break missingId;
      }

      id = R.id.rv_files_grid;
      RecyclerView rvFilesGrid = rootView.findViewById(id);
      if (rvFilesGrid == null) {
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

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new FragmentPlayerBinding((ConstraintLayout) rootView, animProgress, btnAllow,
          downloadAdLayout, ivBack, ivList, ivNoData, layoutNative, layoutRv, rvFiles, rvFilesGrid,
          tvBack, tvNoData, tvProgress);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and
    // throws Resources.NotFoundException for an ID these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
