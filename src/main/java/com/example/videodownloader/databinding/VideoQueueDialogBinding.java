/*
 * Holds typed references to the views of the video_queue_dialog layout, rooted in a
 * ConstraintLayout. The inflate overloads create that layout and pass its root to bind. bind looks
 * up the child views by id in a fixed order and stops at the first one not found, throwing with
 * that view's resource name. Once every lookup succeeds, the public fields and getRoot give
 * callers direct access to the dialog's views.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class VideoQueueDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDownload;

  @NonNull
  public final CardView cvThumbnail;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Refers to the same object as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final RecyclerView rvLinks;

  @NonNull
  public final TextView tvTitle;

  private VideoQueueDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDownload, @NonNull CardView cvThumbnail, @NonNull ImageView ivCross,
      @NonNull ImageView ivThumbnail, @NonNull ConstraintLayout layout1,
      @NonNull RecyclerView rvLinks, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.cvThumbnail = cvThumbnail;
    this.ivCross = ivCross;
    this.ivThumbnail = ivThumbnail;
    this.layout1 = layout1;
    this.rvLinks = rvLinks;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoQueueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoQueueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false even when attachToParent is true; the addView below does
    // the attaching, and then bind reads the children.
    View root = inflater.inflate(R.layout.video_queue_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoQueueDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_download;
      ImageView btnDownload = rootView.findViewById(id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.cv_thumbnail;
      CardView cvThumbnail = rootView.findViewById(id);
      if (cvThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_cross;
      ImageView ivCross = rootView.findViewById(id);
      if (ivCross == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The root itself serves as layout1, so this step has no lookup or null check and id keeps
      // its previous value; a root of another type fails this cast with ClassCastException.
      ConstraintLayout layout1 = (ConstraintLayout) rootView;

      id = R.id.rv_links;
      RecyclerView rvLinks = rootView.findViewById(id);
      if (rvLinks == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VideoQueueDialogBinding((ConstraintLayout) rootView, btnDownload, cvThumbnail,
          ivCross, ivThumbnail, layout1, rvLinks, tvTitle);
    }
    // Only a break gets here, and id is the lookup that failed; for example, a missing rv_links
    // leaves id as R.id.rv_links for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
