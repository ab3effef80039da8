/*
 * Binds the fragment_home layout, rooted in a ConstraintLayout, to fourteen typed views: two
 * EditTexts, five ImageViews, four containers, a RecyclerView and two TextViews. The one-argument
 * inflate delegates to the three-argument one, which inflates detached, optionally adds the view
 * to the parent, and passes it to bind. bind resolves every id in a fixed order. It builds the
 * binding only when all are found and otherwise throws a NullPointerException naming the first
 * missing id. Every field is therefore non-null once a binding exists, and callers never need null
 * checks on them.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the top-level ConstraintLayout. It is separate from layoutContent, which is another
   * ConstraintLayout found inside it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edSearch;

  @NonNull
  public final EditText edSearchHeader;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivRate;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTabs;

  @NonNull
  public final ImageView ivTutorial;

  @NonNull
  public final FrameLayout layoutBrowser;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView rvSites;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvTabs;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edSearch,
      @NonNull EditText edSearchHeader, @NonNull ImageView ivMenu, @NonNull ImageView ivRate,
      @NonNull ImageView ivSearch, @NonNull ImageView ivTabs, @NonNull ImageView ivTutorial,
      @NonNull FrameLayout layoutBrowser, @NonNull ConstraintLayout layoutContent,
      @NonNull CardView layoutNative, @NonNull LinearLayout layoutSearch,
      @NonNull RecyclerView rvSites, @NonNull TextView tvHeader, @NonNull TextView tvTabs) {
    this.rootView = rootView;
    this.edSearch = edSearch;
    this.edSearchHeader = edSearchHeader;
    this.ivMenu = ivMenu;
    this.ivRate = ivRate;
    this.ivSearch = ivSearch;
    this.ivTabs = ivTabs;
    this.ivTutorial = ivTutorial;
    this.layoutBrowser = layoutBrowser;
    this.layoutContent = layoutContent;
    this.layoutNative = layoutNative;
    this.layoutSearch = layoutSearch;
    this.rvSites = rvSites;
    this.tvHeader = tvHeader;
    this.tvTabs = tvTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attachment. The root's XML layout parameters are
    // then not applied against any container until the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added manually when requested, so a given
    // parent only shapes the layout parameters. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // ed_search and ed_search_header are distinct EditTexts looked up separately. Both must be
      // present, and ed_search is checked first.
      id = R.id.ed_search;
      EditText edSearch = rootView.findViewById(id);
      if (edSearch == null) {
        break missingId;
      }

      id = R.id.ed_search_header;
      EditText edSearchHeader = rootView.findViewById(id);
      if (edSearchHeader == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_rate;
      ImageView ivRate = rootView.findViewById(id);
      if (ivRate == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_tabs;
      ImageView ivTabs = rootView.findViewById(id);
      if (ivTabs == null) {
        break missingId;
      }

      id = R.id.iv_tutorial;
      ImageView ivTutorial = rootView.findViewById(id);
      if (ivTutorial == null) {
        break missingId;
      }

      id = R.id.layout_browser;
      FrameLayout layoutBrowser = rootView.findViewById(id);
      if (layoutBrowser == null) {
        break missingId;
      }

      id = R.id.layout_content;
      // The lookup's type comes from the variable. If the view at layout_content is not a
      // ConstraintLayout, ClassCastException is thrown instead of reaching the break.
      ConstraintLayout layoutContent = rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_native;
      CardView layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rv_sites;
      RecyclerView rvSites = rootView.findViewById(id);
      if (rvSites == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = rootView.findViewById(id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_tabs;
      TextView tvTabs = rootView.findViewById(id);
      if (tvTabs == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout. Otherwise
      // ClassCastException is thrown here after all fourteen lookups have succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, edSearch, edSearchHeader, ivMenu,
          ivRate, ivSearch, ivTabs, ivTutorial, layoutBrowser, layoutContent, layoutNative,
          layoutSearch, rvSites, tvHeader, tvTabs);
    }
    // Only reachable through a break, so id is the first id that returned null. getResourceName
    // turns it into package:id/name; for example, a missing rv_sites yields a name ending in
    // id/rv_sites.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
