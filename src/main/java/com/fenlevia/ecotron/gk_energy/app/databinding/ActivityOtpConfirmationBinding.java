/*
 * Binds the views of the OTP confirmation layout to typed final fields, so an activity can reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which end in bind, or passes an already inflated root straight to bind. bind
 * looks up the eight child views in a fixed order and builds the object only when every one is
 * found. Otherwise it throws, naming the first absent id. No field can change after construction.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.poovam.pinedittextfield.SquarePinField;

public final class ActivityOtpConfirmationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot. It is the same view that was
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeMobile;

  @NonNull
  public final MaterialButton confirmOtp;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final SquarePinField otpField;

  @NonNull
  public final ProgressBar otpProgress;

  @NonNull
  public final MaterialCardView resendOtp;

  @NonNull
  public final TextView resendOtpTv;

  @NonNull
  public final TextView textView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found in the layout.
   */
  private ActivityOtpConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeMobile, @NonNull MaterialButton confirmOtp,
      @NonNull ImageView imageView2, @NonNull SquarePinField otpField,
      @NonNull ProgressBar otpProgress, @NonNull MaterialCardView resendOtp,
      @NonNull TextView resendOtpTv, @NonNull TextView textView) {
    this.rootView = rootView;
    this.changeMobile = changeMobile;
    this.confirmOtp = confirmOtp;
    this.imageView2 = imageView2;
    this.otpField = otpField;
    this.otpProgress = otpProgress;
    this.resendOtp = resendOtp;
    this.resendOtpTv = resendOtpTv;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed, with attachToRoot false, so that it supplies layout params for
    // the root. Adding the root to the parent is done separately below, only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_otp_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpConfirmationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: any failed lookup breaks past the return to the throw below. At that point id
    // still holds the id whose lookup just failed.
    missingId: {
      id = R.id.changeMobile;
      TextView changeMobile = ViewBindings.findChildViewById(rootView, id);
      if (changeMobile == null) {
        break missingId;
      }

      id = R.id.confirmOtp;
      MaterialButton confirmOtp = ViewBindings.findChildViewById(rootView, id);
      if (confirmOtp == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.otp_field;
      SquarePinField otpField = ViewBindings.findChildViewById(rootView, id);
      if (otpField == null) {
        break missingId;
      }

      id = R.id.otpProgress;
      ProgressBar otpProgress = ViewBindings.findChildViewById(rootView, id);
      if (otpProgress == null) {
        break missingId;
      }

      id = R.id.resendOtp;
      MaterialCardView resendOtp = ViewBindings.findChildViewById(rootView, id);
      if (resendOtp == null) {
        break missingId;
      }

      id = R.id.resendOtpTv;
      TextView resendOtpTv = ViewBindings.findChildViewById(rootView, id);
      if (resendOtpTv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout; any other root type fails here with a ClassCastException rather than the
      // missing-view error.
      return new ActivityOtpConfirmationBinding((ConstraintLayout) rootView, changeMobile,
          confirmOtp, imageView2, otpField, otpProgress, resendOtp, resendOtpTv, textView);
    }
    // getResourceName turns the integer id into its full resource name. For example, if otp_field
    // were the first view not found, the message would end with that entry name instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
