/*
 * Binds the native_ad_player layout: a NativeAdView root with headline, body, icon, call-to-action
 * button and attribution text. The inflate overloads parse the layout and delegate to bind, which
 * looks up the five children by ID. It either returns a binding holding all of them or throws,
 * naming the first one absent. Unlike the list binding, it holds no media view or rating row.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdPlayerBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final Button callToAction;

  @NonNull
  public final TextView tvAttribution;

  private NativeAdPlayerBinding(@NonNull NativeAdView rootView, @NonNull TextView adBody,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull Button callToAction,
      @NonNull TextView tvAttribution) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.callToAction = callToAction;
    this.tvAttribution = tvAttribution;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters to the inflater. The addView below attaches the
    // root when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ad_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ad_body, adHeadline, adIcon, callToAction, tv_attribution. A break leaves id
    // on the failed one, for example R.id.callToAction when the first three resolve.
    missingId: {
      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.callToAction;
      Button callToAction = rootView.findViewById(id);
      if (callToAction == null) {
        break missingId;
      }

      id = R.id.tv_attribution;
      TextView tvAttribution = rootView.findViewById(id);
      if (tvAttribution == null) {
        break missingId;
      }

      // The cast to NativeAdView throws ClassCastException for any other root type.
      return new NativeAdPlayerBinding((NativeAdView) rootView, adBody, adHeadline, adIcon,
          callToAction, tvAttribution);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
