/*
 * Exposes the rate_us_dialog layout's views as typed fields on one object: two description texts,
 * two button texts, two headings, a RelativeLayout for the heading and a rating bar. The inflate
 * overloads produce the tree and route it through bind. bind resolves the eight ids in a fixed
 * order and builds the object only after each of them resolves. Callers then read and wire the
 * rating bar and buttons through the fields instead of searching the tree.
 */
package com.example.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.videodownloader.R;

public final class RateUsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogDescriptionLarge;

  @NonNull
  public final TextView dialogDescriptionSmall;

  @NonNull
  public final TextView dialogNoButton;

  @NonNull
  public final TextView dialogYesButton;

  @NonNull
  public final TextView exitHeading1;

  @NonNull
  public final RelativeLayout headingLayout;

  @NonNull
  public final TextView rateHeading;

  @NonNull
  public final RatingBar ratingBarRateUs;

  /**
   * Private, so bind is the only source of instances, which keeps every field non-null as the
   * annotations state.
   */
  private RateUsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogDescriptionLarge, @NonNull TextView dialogDescriptionSmall,
      @NonNull TextView dialogNoButton, @NonNull TextView dialogYesButton,
      @NonNull TextView exitHeading1, @NonNull RelativeLayout headingLayout,
      @NonNull TextView rateHeading, @NonNull RatingBar ratingBarRateUs) {
    this.rootView = rootView;
    this.dialogDescriptionLarge = dialogDescriptionLarge;
    this.dialogDescriptionSmall = dialogDescriptionSmall;
    this.dialogNoButton = dialogNoButton;
    this.dialogYesButton = dialogYesButton;
    this.exitHeading1 = exitHeading1;
    this.headingLayout = headingLayout;
    this.rateHeading = rateHeading;
    this.ratingBarRateUs = ratingBarRateUs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own; when attachToParent is true the root is added to parent
   * afterwards, so passing true with a null parent throws NullPointerException from addView.
   */
  @NonNull
  public static RateUsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_us_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateUsDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If, say, ratingBarRateUs is the only view missing, the seven lookups before it pass and id
    // is left at R.id.ratingBarRateUs when the break runs. The exception below then names that
    // entry.
    missingId: {
      id = R.id.dialogDescriptionLarge;
      TextView dialogDescriptionLarge = rootView.findViewById(id);
      if (dialogDescriptionLarge == null) {
        break missingId;
      }

      id = R.id.dialogDescriptionSmall;
      TextView dialogDescriptionSmall = rootView.findViewById(id);
      if (dialogDescriptionSmall == null) {
        break missingId;
      }

      id = R.id.dialogNoButton;
      TextView dialogNoButton = rootView.findViewById(id);
      if (dialogNoButton == null) {
        break missingId;
      }

      id = R.id.dialogYesButton;
      TextView dialogYesButton = rootView.findViewById(id);
      if (dialogYesButton == null) {
        break missingId;
      }

      id = R.id.exitHeading1;
      TextView exitHeading1 = rootView.findViewById(id);
      if (exitHeading1 == null) {
        break missingId;
      }

      id = R.id.headingLayout;
      RelativeLayout headingLayout = rootView.findViewById(id);
      if (headingLayout == null) {
        break missingId;
      }

      id = R.id.rateHeading;
      TextView rateHeading = rootView.findViewById(id);
      if (rateHeading == null) {
        break missingId;
      }

      id = R.id.ratingBarRateUs;
      RatingBar ratingBarRateUs = rootView.findViewById(id);
      if (ratingBarRateUs == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new RateUsDialogBinding((ConstraintLayout) rootView, dialogDescriptionLarge,
          dialogDescriptionSmall, dialogNoButton, dialogYesButton, exitHeading1, headingLayout,
          rateHeading, ratingBarRateUs);
    }
    // The thrown NullPointerException carries the resource entry name. A layout edit that drops or
    // renames one of these ids therefore fails at bind time with that name, rather than later at
    // first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
