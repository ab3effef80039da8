/*
 * Binds the activity_tutorial layout to typed final fields: a FrameLayout root with a ViewPager, a
 * LinearLayout, five CircleImageView dots, and next and skip text views. inflate builds the tree
 * and passes the root to bind. bind requires all nine IDs and returns a binding only when each is
 * found. The first missing ID ends the search with a NullPointerException carrying its resource
 * name, so no field of a returned binding is ever null.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.videodownloader.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView dot1;

  @NonNull
  public final CircleImageView dot2;

  @NonNull
  public final CircleImageView dot3;

  @NonNull
  public final CircleImageView dot4;

  @NonNull
  public final CircleImageView dot5;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind calls it only after all nine lookups have succeeded.
   */
  private ActivityTutorialBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView dot1,
      @NonNull CircleImageView dot2, @NonNull CircleImageView dot3, @NonNull CircleImageView dot4,
      @NonNull CircleImageView dot5, @NonNull LinearLayout dotsLayout, @NonNull TextView tvNext,
      @NonNull TextView tvSkip, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dotsLayout = dotsLayout;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and the explicit addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Nine lookups run in fixed order: dot1 to dot5, dotsLayout, tv_next, tv_skip, view_pager. For
    // example, if dot3 is missing, the block exits with id at dot3 and the six lookups after it
    // are skipped.
    missingId: {
      id = R.id.dot1;
      // The dots are typed as CircleImageView, so a view of another class under this ID throws
      // ClassCastException here.
      CircleImageView dot1 = rootView.findViewById(id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      CircleImageView dot2 = rootView.findViewById(id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      CircleImageView dot3 = rootView.findViewById(id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      CircleImageView dot4 = rootView.findViewById(id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      CircleImageView dot5 = rootView.findViewById(id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = rootView.findViewById(id);
      if (dotsLayout == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = rootView.findViewById(id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The last lookup; reaching the return below means every required view was found.
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityTutorialBinding((FrameLayout) rootView, dot1, dot2, dot3, dot4, dot5,
          dotsLayout, tvNext, tvSkip, viewPager);
    }
    // Turns the failed numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
