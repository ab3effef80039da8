/*
 * Binds the activity_settings layout to twelve typed view references under a ConstraintLayout
 * root: a back image, a card container, a Wi-Fi switch and nine text views. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up every child by ID in declaration
 * order and stops at the first absent one with a NullPointerException carrying that ID's resource
 * name. Because of that check, every public field of a returned binding is non-null, and since the
 * fields are final, the binding stays tied to the view tree it was built from.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final SwitchCompat switchWifi;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvClearCookies;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvDownload1;

  @NonNull
  public final TextView tvDownload2;

  @NonNull
  public final TextView tvHomepage1;

  @NonNull
  public final TextView tvHomepage2;

  @NonNull
  public final TextView tvTutorial;

  @NonNull
  public final TextView tvWifi;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull CardView layoutNative, @NonNull SwitchCompat switchWifi,
      @NonNull TextView tvClearCache, @NonNull TextView tvClearCookies,
      @NonNull TextView tvClearHistory, @NonNull TextView tvDownload1, @NonNull TextView tvDownload2,
      @NonNull TextView tvHomepage1, @NonNull TextView tvHomepage2, @NonNull TextView tvTutorial,
      @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutNative = layoutNative;
    this.switchWifi = switchWifi;
    this.tvClearCache = tvClearCache;
    this.tvClearCookies = tvClearCookies;
    this.tvClearHistory = tvClearHistory;
    this.tvDownload1 = tvDownload1;
    this.tvDownload2 = tvDownload2;
    this.tvHomepage1 = tvHomepage1;
    this.tvHomepage2 = tvHomepage2;
    this.tvTutorial = tvTutorial;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching; the caller is left to place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout parameters to the root
    // but leaves it unattached. The addView call below attaches it only when asked, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each lookup assigns id before searching, so a break leaves the failing ID in id, and views
    // after the first missing one are never searched. For example, if tv_download1 is absent, the
    // lookups from tv_download2 through tv_wifi are skipped and the error names tv_download1.
    missingId: {
      id = R.id.iv_back;
      // findViewById infers the target type, so a view with this ID but a different class fails
      // with ClassCastException at this assignment.
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_native;
      CardView layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.switch_wifi;
      SwitchCompat switchWifi = rootView.findViewById(id);
      if (switchWifi == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = rootView.findViewById(id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_cookies;
      TextView tvClearCookies = rootView.findViewById(id);
      if (tvClearCookies == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = rootView.findViewById(id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tv_download1;
      TextView tvDownload1 = rootView.findViewById(id);
      if (tvDownload1 == null) {
        break missingId;
      }

      id = R.id.tv_download2;
      TextView tvDownload2 = rootView.findViewById(id);
      if (tvDownload2 == null) {
        break missingId;
      }

      id = R.id.tv_homepage1;
      TextView tvHomepage1 = rootView.findViewById(id);
      if (tvHomepage1 == null) {
        break missingId;
      }

      id = R.id.tv_homepage2;
      TextView tvHomepage2 = rootView.findViewById(id);
      if (tvHomepage2 == null) {
        break missingId;
      }

      id = R.id.tv_tutorial;
      TextView tvTutorial = rootView.findViewById(id);
      if (tvTutorial == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      TextView tvWifi = rootView.findViewById(id);
      if (tvWifi == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, ivBack, layoutNative,
          switchWifi, tvClearCache, tvClearCookies, tvClearHistory, tvDownload1, tvDownload2,
          tvHomepage1, tvHomepage2, tvTutorial, tvWifi);
    }
    // Turns the numeric ID into its full package:type/name resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
