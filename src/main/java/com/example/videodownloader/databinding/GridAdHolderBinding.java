/*
 * Binds the grid_ad_holder layout, whose root CardView is itself the only view exposed. bind
 * therefore needs no child lookups.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class GridAdHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView layoutNative;

  private GridAdHolderBinding(@NonNull CardView rootView, @NonNull CardView layoutNative) {
    this.rootView = rootView;
    this.layoutNative = layoutNative;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridAdHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridAdHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_ad_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridAdHolderBinding bind(@NonNull View rootView) {
    // With no lookups to fail, this explicit check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // layoutNative and getRoot() are the same CardView object; a root of any other type fails this
    // cast with ClassCastException.
    CardView layoutNative = (CardView) rootView;

    return new GridAdHolderBinding((CardView) rootView, layoutNative);
  }
}
