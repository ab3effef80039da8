/*
 * Binds the custom ExoPlayer controller layout to eleven required views: playback buttons,
 * position and duration texts, a DefaultTimeBar, a top bar, a back icon and a title. inflate adds
 * the layout's content directly to the given parent and then binds that parent, so the parent
 * becomes the binding's root. bind can also be called on any view that already holds the content.
 * Each id is searched for in a fixed order, and the first one that is absent raises a
 * NullPointerException with its resource name.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import java.util.Objects;

public final class CustomExoControllerViewBinding implements ViewBinding {
  /**
   * This field holds either the parent passed to inflate or whatever view was handed to bind. It
   * is typed as View because no cast is ever applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout exoCenterControls1;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBar;

  @NonNull
  public final TextView tvTitle;

  private CustomExoControllerViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout exoCenterControls1, @NonNull TextView exoDuration,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull TextView exoPosition, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRew, @NonNull ImageView ivBack, @NonNull ImageView ivTopBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.exoCenterControls1 = exoCenterControls1;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.ivBack = ivBack;
    this.ivTopBar = ivTopBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExoControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check comes first because the two-argument inflate attaches to parent and bind then
    // runs on it. A null parent fails here with the message parent.
    Objects.requireNonNull(parent, "parent");
    // The two-argument form attaches the inflated content to parent. Its return value is ignored
    // because parent is what gets searched next.
    inflater.inflate(R.layout.custom_exo_controller_view, parent);
    // Binding the parent means every lookup searches parent and all of its descendants. Views that
    // parent held before this inflation are therefore candidates for these ids too.
    return bind(parent);
  }

  @NonNull
  public static CustomExoControllerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.exo_center_controls1;
      ConstraintLayout exoCenterControls1 = rootView.findViewById(id);
      if (exoCenterControls1 == null) {
        break missingId;
      }

      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // The lookup's type comes from the variable. A view of another class at exo_progress throws
      // ClassCastException instead of reaching the break.
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bar;
      ImageView ivTopBar = rootView.findViewById(id);
      if (ivTopBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View whose subtree holds all eleven ids is accepted
      // as the root.
      return new CustomExoControllerViewBinding(rootView, exoCenterControls1, exoDuration, exoFfwd,
          exoPause, exoPlay, exoPosition, exoProgress, exoRew, ivBack, ivTopBar, tvTitle);
    }
    // id still holds the last id tried, which is the one that failed; for example, a layout
    // lacking exo_rew reports a name ending in id/exo_rew.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
