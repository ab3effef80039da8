/*
 * Wraps the native_ad_layout_loader layout, a ConstraintLayout with no child views bound, so the
 * binding exposes only its root through getRoot.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class NativeAdLayoutLoaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private NativeAdLayoutLoaderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.native_ad_layout_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutLoaderBinding bind(@NonNull View rootView) {
    // With no children to look up there is no resource ID to report, so a null root is rejected
    // directly, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new NativeAdLayoutLoaderBinding((ConstraintLayout) rootView);
  }
}
