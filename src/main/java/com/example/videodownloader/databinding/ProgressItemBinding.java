/*
 * Binds the progress_item layout, a LinearLayout row with card views, image views, a progress bar
 * and two text views, to public final fields. inflate creates the tree and delegates to bind,
 * which finds each of the ten children by id in a fixed order. bind constructs the binding only
 * when every lookup succeeds, so a built instance never holds a null view reference. getRoot
 * returns the row so it can be placed in a parent.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class ProgressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvThumbnail;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivMargin;

  @NonNull
  public final ImageView ivOpenLink;

  @NonNull
  public final ImageView ivPause;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has been checked; the parameter order must match the
   * call there.
   */
  private ProgressItemBinding(@NonNull LinearLayout rootView, @NonNull CardView cvThumbnail,
      @NonNull ImageView ivCancel, @NonNull ImageView ivMargin, @NonNull ImageView ivOpenLink,
      @NonNull ImageView ivPause, @NonNull ImageView ivThumbnail, @NonNull CardView layoutNative,
      @NonNull ProgressBar progressBar, @NonNull TextView tvSize, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvThumbnail = cvThumbnail;
    this.ivCancel = ivCancel;
    this.ivMargin = ivMargin;
    this.ivOpenLink = ivOpenLink;
    this.ivPause = ivPause;
    this.ivThumbnail = ivThumbnail;
    this.layoutNative = layoutNative;
    this.progressBar = progressBar;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is added by hand after
   * inflation rather than by the inflater. The parent is still passed to the inflater so the
   * root's layout params come from it.
   */
  @NonNull
  public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id names the
    // first absent view. For example, if iv_pause is absent, the four earlier lookups succeed, id
    // equals R.id.iv_pause at the break, and the message names that resource. The lookups after it
    // never run, so other absent views go unreported until this one exists.
    missingId: {
      id = R.id.cv_thumbnail;
      CardView cvThumbnail = rootView.findViewById(id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = rootView.findViewById(id);
      if (ivMargin == null) {
        break missingId;
      }

      id = R.id.iv_open_link;
      ImageView ivOpenLink = rootView.findViewById(id);
      if (ivOpenLink == null) {
        break missingId;
      }

      id = R.id.iv_pause;
      ImageView ivPause = rootView.findViewById(id);
      if (ivPause == null) {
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

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      return new ProgressItemBinding((LinearLayout) rootView, cvThumbnail, ivCancel, ivMargin,
          ivOpenLink, ivPause, ivThumbnail, layoutNative, progressBar, tvSize, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
