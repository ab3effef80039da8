/*
 * Binds the activity_splash layout, a ConstraintLayout root with an icon, a card container, a
 * progress bar, a start button and a RelativeLayout, to typed final fields. inflate builds the
 * view tree and passes its root to bind. bind checks the five required IDs in order and throws a
 * NullPointerException naming the first one not found; otherwise it returns a binding whose fields
 * are all non-null.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView layoutNative;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button splashStartButton;

  @NonNull
  public final RelativeLayout startButtonLayout;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull CardView layoutNative, @NonNull ProgressBar progressBar,
      @NonNull Button splashStartButton, @NonNull RelativeLayout startButtonLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.layoutNative = layoutNative;
    this.progressBar = progressBar;
    this.splashStartButton = splashStartButton;
    this.startButtonLayout = startButtonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout here. Attaching happens in the branch below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The ID of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run in the order icon, layout_native, progress_bar, splash_start_button,
    // startButtonLayout. A break from any of them skips the rest and leaves id holding the ID that
    // failed.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layout_native;
      CardView layoutNative = rootView.findViewById(id);
      if (layoutNative == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splash_start_button;
      Button splashStartButton = rootView.findViewById(id);
      if (splashStartButton == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the others, so it appears that way in an error
      // message.
      id = R.id.startButtonLayout;
      RelativeLayout startButtonLayout = rootView.findViewById(id);
      if (startButtonLayout == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, icon, layoutNative, progressBar,
          splashStartButton, startButtonLayout);
    }
    // Uses the root view's Resources to turn id into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
