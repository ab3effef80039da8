/*
 * Binds the native_ad_small layout, whose NativeAdView root contains an app icon inside a
 * CardView, a headline, a body, a media view, a tag label inside a LinearLayout, and a
 * call-to-action held as a TextView. Both inflate overloads end in bind, which resolves the eight
 * children by ID in a fixed order. It returns a binding only when all are present; otherwise it
 * throws with the resource name of the first one missing.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  /**
   * The container around adAppIcon is bound as its own field, so the icon and its frame are
   * separate references.
   */
  @NonNull
  public final CardView adAppIconlayout;

  @NonNull
  public final TextView adBody;

  /**
   * This is typed as TextView, not Button as the call-to-action is in the other ad bindings, so
   * only TextView members are available on it.
   */
  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView adTag;

  @NonNull
  public final LinearLayout iconTagLayout;

  private NativeAdSmallBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon,
      @NonNull CardView adAppIconlayout, @NonNull TextView adBody, @NonNull TextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull MediaView adMedia, @NonNull TextView adTag,
      @NonNull LinearLayout iconTagLayout) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
    this.adAppIconlayout = adAppIconlayout;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adMedia = adMedia;
    this.adTag = adTag;
    this.iconTagLayout = iconTagLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Nothing attaches during inflation and parent is used only for layout parameters. The addView
    // below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.native_ad_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    int id;
    // There are eight lookups, from ad_app_icon to icon_tag_layout, and id is assigned before each
    // one. So if ad_media is absent after five views are found, the break leaves id equal to
    // R.id.ad_media, and ad_tag and icon_tag_layout are never searched.
    missingId: {
      id = R.id.ad_app_icon;
      ImageView adAppIcon = rootView.findViewById(id);
      if (adAppIcon == null) {
        break missingId;
      }

      id = R.id.ad_app_iconlayout;
      CardView adAppIconlayout = rootView.findViewById(id);
      if (adAppIconlayout == null) {
        break missingId;
      }

      id = R.id.ad_body;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.ad_call_to_action;
      TextView adCallToAction = rootView.findViewById(id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.ad_headline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.ad_media;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_tag;
      TextView adTag = rootView.findViewById(id);
      if (adTag == null) {
        break missingId;
      }

      id = R.id.icon_tag_layout;
      LinearLayout iconTagLayout = rootView.findViewById(id);
      if (iconTagLayout == null) {
        break missingId;
      }

      return new NativeAdSmallBinding((NativeAdView) rootView, adAppIcon, adAppIconlayout, adBody,
          adCallToAction, adHeadline, adMedia, adTag, iconTagLayout);
    }
    // The message carries the resource name in package:id/entry form rather than the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
