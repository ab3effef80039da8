/*
 * Binds the video_item layout, a LinearLayout row, to nine public view fields: two card views,
 * four image views and three text views. The inflate overloads create the row from
 * R.layout.video_item and pass it to bind. bind resolves each child by id before building the
 * binding; a missing child stops the search and raises an exception naming it. The instance then
 * replaces repeated findViewById calls on the row.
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

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvThumbnail;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivMargin;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order mirrors the field list and the call in bind, so adding a view means
   * changing both.
   */
  private VideoItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvThumbnail,
      @NonNull ImageView ivDelete, @NonNull ImageView ivMargin, @NonNull ImageView ivShare,
      @NonNull ImageView ivThumbnail, @NonNull CardView layoutNative, @NonNull TextView tvCategory,
      @NonNull TextView tvDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvThumbnail = cvThumbnail;
    this.ivDelete = ivDelete;
    this.ivMargin = ivMargin;
    this.ivShare = ivShare;
    this.ivThumbnail = ivThumbnail;
    this.layoutNative = layoutNative;
    this.tvCategory = tvCategory;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; with true, the root is added through
   * parent.addView after inflation.
   */
  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Nine lookups run in the order below. If both iv_share and tv_detail are missing, the search
    // stops at iv_share with id equal to R.id.iv_share. Only that one is reported until it is
    // restored.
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

      id = R.id.layout_native;
      CardView layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The row's root has to be a LinearLayout, or this cast throws ClassCastException.
      return new VideoItemBinding((LinearLayout) rootView, cvThumbnail, ivDelete, ivMargin, ivShare,
          ivThumbnail, layoutNative, tvCategory, tvDetail, tvTitle);
    }
    // Resources.getResourceName supplies the full entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
