/*
 * Binds the right_drawer layout, whose root is a Material NavigationView, to its delete-all and
 * empty-state images, a RecyclerView and two text views. The layout is inflated, then bind
 * resolves five ids in order. bind either returns a complete binding or throws, naming the first
 * id it could not find. The fields are final, so a binding refers to the same views for its whole
 * lifetime.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.material.navigation.NavigationView;

public final class RightDrawerBinding implements ViewBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final ImageView ivDeleteAll;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeading;

  private RightDrawerBinding(@NonNull NavigationView rootView, @NonNull ImageView ivDeleteAll,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty,
      @NonNull TextView tvHeading) {
    this.rootView = rootView;
    this.ivDeleteAll = ivDeleteAll;
    this.ivEmpty = ivEmpty;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvHeading = tvHeading;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static RightDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only supplies layout params during inflation; attaching is a separate
   * addView call that needs a non-null parent.
   */
  @NonNull
  public static RightDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.right_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightDrawerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Checking happens in field order. With recycler_view absent, id is R.id.recycler_view at the
    // break, so the message names that list even if tv_empty or tv_heading is also missing.
    missingId: {
      id = R.id.iv_delete_all;
      ImageView ivDeleteAll = rootView.findViewById(id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_heading;
      TextView tvHeading = rootView.findViewById(id);
      if (tvHeading == null) {
        break missingId;
      }

      // The root must itself be a NavigationView, or this cast throws ClassCastException.
      return new RightDrawerBinding((NavigationView) rootView, ivDeleteAll, ivEmpty, recyclerView,
          tvEmpty, tvHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
