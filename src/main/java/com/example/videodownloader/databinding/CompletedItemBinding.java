/*
 * Provides typed, non-null handles to the eight child views of the completed_item layout, whose
 * root must be a LinearLayout. Callers either inflate the layout through one of the two inflate
 * methods or pass an already-inflated view to bind. Both inflate paths end in bind, which looks up
 * every child by id in a fixed order and builds the binding only when all of them are found. The
 * first missing id ends the lookup with a NullPointerException naming it, so a layout that drops
 * or renames one of these ids fails at bind time.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class CompletedItemBinding implements ViewBinding {
  /**
   * This is the inflated LinearLayout itself. It is reached only through getRoot, whose return
   * type is narrowed from View to LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvThumbnail;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMargin;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  private CompletedItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvThumbnail,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMargin, @NonNull ImageView ivPlay,
      @NonNull ImageView ivShare, @NonNull ImageView ivThumbnail, @NonNull TextView tvSize,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvThumbnail = cvThumbnail;
    this.ivDelete = ivDelete;
    this.ivMargin = ivMargin;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.ivThumbnail = ivThumbnail;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the XML root's layout parameters have no container to resolve against.
    // This suits callers that size and attach the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and added by hand afterwards, so a given parent only
    // shapes the layout parameters. parent must be non-null whenever attachToParent is true, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.completed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletedItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.cv_thumbnail;
      CardView cvThumbnail = rootView.findViewById(id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = rootView.findViewById(id);
      if (ivMargin == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = rootView.findViewById(id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = rootView.findViewById(id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the view passed to bind is a LinearLayout. Any other type throws
      // ClassCastException here, even after all eight lookups succeed.
      return new CompletedItemBinding((LinearLayout) rootView, cvThumbnail, ivDelete, ivMargin,
          ivPlay, ivShare, ivThumbnail, tvSize, tvTitle);
    }
    // This line is reached only through a break, so id holds the first id whose lookup returned
    // null. getResourceName gives its package:id/name form; for example, a layout without
    // iv_delete reports a name ending in id/iv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
