/*
 * Wraps the activity_main layout, whose root is a DrawerLayout, in an object that holds its root
 * and nested bindings for the left drawer, main home and right drawer. Both inflate overloads end
 * in bind, and bind can also be called on a view tree that is already inflated. bind resolves each
 * child by ID in a fixed order and throws a NullPointerException naming the first ID it cannot
 * find, so a binding is never built with a missing view.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LeftDrawerBinding leftDrawer;

  @NonNull
  public final MainHomeBinding mainHome;

  @NonNull
  public final RightDrawerBinding rightDrawer;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull LeftDrawerBinding leftDrawer, @NonNull MainHomeBinding mainHome,
      @NonNull RightDrawerBinding rightDrawer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.leftDrawer = leftDrawer;
    this.mainHome = mainHome;
    this.rightDrawer = rightDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. Attaching happens
    // below, which means bind always receives the inflated root itself. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      // The root must be a DrawerLayout; any other root type throws ClassCastException here.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      View leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }
      LeftDrawerBinding binding_leftDrawer = LeftDrawerBinding.bind(leftDrawer);

      id = R.id.main_home;
      View mainHome = rootView.findViewById(id);
      if (mainHome == null) {
        break missingId;
      }
      MainHomeBinding binding_mainHome = MainHomeBinding.bind(mainHome);

      id = R.id.right_drawer;
      View rightDrawer = rootView.findViewById(id);
      if (rightDrawer == null) {
        break missingId;
      }
      RightDrawerBinding binding_rightDrawer = RightDrawerBinding.bind(rightDrawer);

      return new ActivityMainBinding((DrawerLayout) rootView, drawer, binding_leftDrawer,
          binding_mainHome, binding_rightDrawer);
    }
    // This line is reached only through a break, so id holds the lookup that failed. For example,
    // a layout without main_home gives a message ending in that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
