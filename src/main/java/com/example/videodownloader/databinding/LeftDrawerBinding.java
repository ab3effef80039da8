/*
 * Holds typed references to the views of the left_drawer layout, whose root is a NavigationView.
 * Either inflate overload parses the layout and hands the root to bind. bind looks up nine
 * required child views by ID and passes them, with the root, to the private constructor. It can
 * also wrap a view tree inflated elsewhere. Once built, every field is final and refers into the
 * single tree returned by getRoot.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.material.navigation.NavigationView;

public final class LeftDrawerBinding implements ViewBinding {
  /**
   * bind casts the view it receives to NavigationView, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final TextView general;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final TextView others;

  @NonNull
  public final TextView tvAddNewTab;

  @NonNull
  public final TextView tvBookmarks;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvShareApp;

  private LeftDrawerBinding(@NonNull NavigationView rootView, @NonNull TextView general,
      @NonNull AppCompatImageView logo, @NonNull TextView others, @NonNull TextView tvAddNewTab,
      @NonNull TextView tvBookmarks, @NonNull TextView tvHistory, @NonNull TextView tvRateUs,
      @NonNull TextView tvSettings, @NonNull TextView tvShareApp) {
    this.rootView = rootView;
    this.general = general;
    this.logo = logo;
    this.others = others;
    this.tvAddNewTab = tvAddNewTab;
    this.tvBookmarks = tvBookmarks;
    this.tvHistory = tvHistory;
    this.tvRateUs = tvRateUs;
    this.tvSettings = tvSettings;
    this.tvShareApp = tvShareApp;
  }

  @Override
  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout parameters from, so the root's XML
    // layout parameters are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters and the inflater never attaches. Attaching
    // happens below, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.left_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first absent view in this order. For example, if general through tv_bookmarks
    // exist but tv_history does not, id is R.id.tv_history and the checks after it never run.
    missingId: {
      id = R.id.general;
      TextView general = rootView.findViewById(id);
      if (general == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.others;
      TextView others = rootView.findViewById(id);
      if (others == null) {
        break missingId;
      }

      id = R.id.tv_add_new_tab;
      TextView tvAddNewTab = rootView.findViewById(id);
      if (tvAddNewTab == null) {
        break missingId;
      }

      id = R.id.tv_bookmarks;
      TextView tvBookmarks = rootView.findViewById(id);
      if (tvBookmarks == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = rootView.findViewById(id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_rate_us;
      TextView tvRateUs = rootView.findViewById(id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = rootView.findViewById(id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_share_app;
      TextView tvShareApp = rootView.findViewById(id);
      if (tvShareApp == null) {
        break missingId;
      }

      return new LeftDrawerBinding((NavigationView) rootView, general, logo, others, tvAddNewTab,
          tvBookmarks, tvHistory, tvRateUs, tvSettings, tvShareApp);
    }
    // getResourceName yields a name of the form package:id/entry, so the exception names the
    // missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
