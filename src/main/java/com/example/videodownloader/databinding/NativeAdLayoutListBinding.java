/*
 * Binds the native_ad_layout_list layout, whose root is a NativeAdView, to typed fields for its
 * headline, body, icon, media, call-to-action button and rating row. inflate parses the layout and
 * passes the root to bind. bind resolves six children by ID in a fixed order and throws, naming
 * the first one missing. The root is reachable twice: through getRoot and through the public
 * nativeAdLayoutParent field, which hold the same object.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLayoutListBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final Button callToAction;

  /**
   * This is the same object as rootView, not a separate child; bind fills it by casting the root
   * rather than by a lookup.
   */
  @NonNull
  public final NativeAdView nativeAdLayoutParent;

  @NonNull
  public final LinearLayout ratingLayout;

  private NativeAdLayoutListBinding(@NonNull NativeAdView rootView, @NonNull TextView adBody,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull Button callToAction, @NonNull NativeAdView nativeAdLayoutParent,
      @NonNull LinearLayout ratingLayout) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.callToAction = callToAction;
    this.nativeAdLayoutParent = nativeAdLayoutParent;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdLayoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. When attachToParent is true the root is added to
    // parent here, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.native_ad_layout_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found. For example, if ad_body, adHeadline and adIcon are found but adMedia is not, the
    // exception names adMedia.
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

      id = R.id.adMedia;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.callToAction;
      Button callToAction = rootView.findViewById(id);
      if (callToAction == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated. A root of the wrong type throws
      // ClassCastException instead of reaching the missing-ID message.
      NativeAdView nativeAdLayoutParent = (NativeAdView) rootView;

      id = R.id.ratingLayout;
      LinearLayout ratingLayout = rootView.findViewById(id);
      if (ratingLayout == null) {
        break missingId;
      }

      return new NativeAdLayoutListBinding((NativeAdView) rootView, adBody, adHeadline, adIcon,
          adMedia, callToAction, nativeAdLayoutParent, ratingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
