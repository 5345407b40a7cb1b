/*
 * Binds the update-device layout, which holds three parallel groups of views for controller, motor
 * and pump, plus one okay button. Each group has a text input with its TextInputLayout, two
 * ImageViews and a TextView. The motor and pump groups also bind a RelativeLayout, which the
 * controller group lacks. inflate builds the view tree and hands it to bind. bind resolves all
 * eighteen children in declaration order and either returns a fully populated binding or throws
 * for the first id it cannot find.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityUpdateDeviceBinding implements ViewBinding {
  /**
   * Held privately and reached only through getRoot. It is the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * controllerEdLayout is bound alongside this field but is looked up separately by its own id, so
   * both must exist in the layout.
   */
  @NonNull
  public final TextInputEditText controllerEd;

  @NonNull
  public final TextInputLayout controllerEdLayout;

  @NonNull
  public final ImageView controllerImage;

  @NonNull
  public final ImageView controllerQr;

  @NonNull
  public final TextView controllerTxt;

  @NonNull
  public final TextInputEditText motorEd;

  @NonNull
  public final TextInputLayout motorEdLayout;

  @NonNull
  public final ImageView motorImage;

  @NonNull
  public final ImageView motorQr;

  /**
   * Only the motor and pump groups bind a RelativeLayout. Code that treats the three groups alike
   * has no controller counterpart for this field.
   */
  @NonNull
  public final RelativeLayout motorRel;

  @NonNull
  public final TextView motorTxt;

  @NonNull
  public final MaterialButton okay;

  @NonNull
  public final TextInputEditText pumpEd;

  @NonNull
  public final TextInputLayout pumpEdLayout;

  @NonNull
  public final ImageView pumpImage;

  @NonNull
  public final ImageView pumpQr;

  @NonNull
  public final RelativeLayout pumpRel;

  @NonNull
  public final TextView pumpTxt;

  /**
   * Takes the root followed by the eighteen child views, in the same order bind resolves them.
   * Several parameters share a type, such as the ImageViews and TextInputEditTexts, so swapping
   * two of them in a call would still compile but would silently assign views to the wrong fields.
   */
  private ActivityUpdateDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText controllerEd, @NonNull TextInputLayout controllerEdLayout,
      @NonNull ImageView controllerImage, @NonNull ImageView controllerQr,
      @NonNull TextView controllerTxt, @NonNull TextInputEditText motorEd,
      @NonNull TextInputLayout motorEdLayout, @NonNull ImageView motorImage,
      @NonNull ImageView motorQr, @NonNull RelativeLayout motorRel, @NonNull TextView motorTxt,
      @NonNull MaterialButton okay, @NonNull TextInputEditText pumpEd,
      @NonNull TextInputLayout pumpEdLayout, @NonNull ImageView pumpImage, @NonNull ImageView pumpQr,
      @NonNull RelativeLayout pumpRel, @NonNull TextView pumpTxt) {
    this.rootView = rootView;
    this.controllerEd = controllerEd;
    this.controllerEdLayout = controllerEdLayout;
    this.controllerImage = controllerImage;
    this.controllerQr = controllerQr;
    this.controllerTxt = controllerTxt;
    this.motorEd = motorEd;
    this.motorEdLayout = motorEdLayout;
    this.motorImage = motorImage;
    this.motorQr = motorQr;
    this.motorRel = motorRel;
    this.motorTxt = motorTxt;
    this.okay = okay;
    this.pumpEd = pumpEd;
    this.pumpEdLayout = pumpEdLayout;
    this.pumpImage = pumpImage;
    this.pumpQr = pumpQr;
    this.pumpRel = pumpRel;
    this.pumpTxt = pumpTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params here; attaching happens solely through
    // the addView below.
    View root = inflater.inflate(R.layout.activity_update_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each step sets id before its lookup, so after a break id is exactly the id that failed. The
    // order also decides which view is reported when several are missing: with both motor_qr and
    // pump_qr absent, only motor_qr is named.
    missingId: {
      id = R.id.controller_ed;
      TextInputEditText controllerEd = ViewBindings.findChildViewById(rootView, id);
      if (controllerEd == null) {
        break missingId;
      }

      id = R.id.controller_ed_layout;
      TextInputLayout controllerEdLayout = ViewBindings.findChildViewById(rootView, id);
      if (controllerEdLayout == null) {
        break missingId;
      }

      id = R.id.controller_image;
      ImageView controllerImage = ViewBindings.findChildViewById(rootView, id);
      if (controllerImage == null) {
        break missingId;
      }

      id = R.id.controller_qr;
      ImageView controllerQr = ViewBindings.findChildViewById(rootView, id);
      if (controllerQr == null) {
        break missingId;
      }

      id = R.id.controller_txt;
      TextView controllerTxt = ViewBindings.findChildViewById(rootView, id);
      if (controllerTxt == null) {
        break missingId;
      }

      id = R.id.motor_ed;
      TextInputEditText motorEd = ViewBindings.findChildViewById(rootView, id);
      if (motorEd == null) {
        break missingId;
      }

      id = R.id.motor_ed_layout;
      TextInputLayout motorEdLayout = ViewBindings.findChildViewById(rootView, id);
      if (motorEdLayout == null) {
        break missingId;
      }

      id = R.id.motor_image;
      ImageView motorImage = ViewBindings.findChildViewById(rootView, id);
      if (motorImage == null) {
        break missingId;
      }

      id = R.id.motor_qr;
      ImageView motorQr = ViewBindings.findChildViewById(rootView, id);
      if (motorQr == null) {
        break missingId;
      }

      id = R.id.motor_rel;
      RelativeLayout motorRel = ViewBindings.findChildViewById(rootView, id);
      if (motorRel == null) {
        break missingId;
      }

      id = R.id.motor_txt;
      TextView motorTxt = ViewBindings.findChildViewById(rootView, id);
      if (motorTxt == null) {
        break missingId;
      }

      id = R.id.okay;
      MaterialButton okay = ViewBindings.findChildViewById(rootView, id);
      if (okay == null) {
        break missingId;
      }

      id = R.id.pump_ed;
      TextInputEditText pumpEd = ViewBindings.findChildViewById(rootView, id);
      if (pumpEd == null) {
        break missingId;
      }

      id = R.id.pump_ed_layout;
      TextInputLayout pumpEdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pumpEdLayout == null) {
        break missingId;
      }

      id = R.id.pump_image;
      ImageView pumpImage = ViewBindings.findChildViewById(rootView, id);
      if (pumpImage == null) {
        break missingId;
      }

      id = R.id.pump_qr;
      ImageView pumpQr = ViewBindings.findChildViewById(rootView, id);
      if (pumpQr == null) {
        break missingId;
      }

      id = R.id.pump_rel;
      RelativeLayout pumpRel = ViewBindings.findChildViewById(rootView, id);
      if (pumpRel == null) {
        break missingId;
      }

      id = R.id.pump_txt;
      TextView pumpTxt = ViewBindings.findChildViewById(rootView, id);
      if (pumpTxt == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new ActivityUpdateDeviceBinding((LinearLayout) rootView, controllerEd,
          controllerEdLayout, controllerImage, controllerQr, controllerTxt, motorEd, motorEdLayout,
          motorImage, motorQr, motorRel, motorTxt, okay, pumpEd, pumpEdLayout, pumpImage, pumpQr,
          pumpRel, pumpTxt);
    }
    // Produces the full resource name of the failed id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
