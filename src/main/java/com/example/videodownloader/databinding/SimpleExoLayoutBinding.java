/*
 * Gives typed access to the simple_exo_layout tree: a FrameLayout root holding a download image, a
 * FrameLayout named layoutNative and an ExoPlayer PlayerView. inflate builds the tree and hands it
 * to bind. bind looks up the three children in order and throws if any is absent, so the returned
 * object holds each view ready for use.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class SimpleExoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final FrameLayout layoutNative;

  @NonNull
  public final PlayerView videoView;

  private SimpleExoLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDownload,
      @NonNull FrameLayout layoutNative, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.layoutNative = layoutNative;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleExoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added by hand only when attachToParent is true, and that case needs parent to be
   * non-null.
   */
  @NonNull
  public static SimpleExoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_exo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleExoLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.layout_native;
      FrameLayout layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The findViewById result is cast to PlayerView on assignment, so a view of another class
      // under video_view raises ClassCastException here rather than returning null.
      PlayerView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new SimpleExoLayoutBinding((FrameLayout) rootView, ivDownload, layoutNative,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
