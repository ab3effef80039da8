/*
 * Binds the fragment_browse_video layout, rooted in a RelativeLayout, to a download icon, a
 * progress bar and two CustomWebWindow views. Both inflate paths end in bind. bind resolves the
 * four ids in a fixed order and throws a NullPointerException naming the first id that is absent.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.example.videodownloader.browser.CustomWebWindow;

public final class FragmentBrowseVideoBinding implements ViewBinding {
  /**
   * getRoot returns this as a RelativeLayout so callers can use layout-specific methods without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final CustomWebWindow page;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomWebWindow trendingPage;

  private FragmentBrowseVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDownload, @NonNull CustomWebWindow page, @NonNull ProgressBar progress,
      @NonNull CustomWebWindow trendingPage) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.page = page;
    this.progress = progress;
    this.trendingPage = trendingPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrowseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached manually, so a non-null parent only supplies
    // layout parameters. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_browse_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrowseVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_download;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.page;
      // page and trendingPage share the CustomWebWindow type and are told apart only by id.
      // Swapping their ids in the layout would swap the two fields without any error.
      CustomWebWindow page = rootView.findViewById(id);
      if (page == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.trending_page;
      CustomWebWindow trendingPage = rootView.findViewById(id);
      if (trendingPage == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout. Otherwise
      // ClassCastException is thrown after all four lookups have succeeded.
      return new FragmentBrowseVideoBinding((RelativeLayout) rootView, ivDownload, page, progress,
          trendingPage);
    }
    // Reached only by a break, so id names the first missing view; for example, a layout without
    // trending_page reports a name ending in id/trending_page.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
