/*
 * Binds the fragment_param_type layout, a constraint layout holding a toolbar, image views, text
 * views and two buttons, to public final fields. Both inflate overloads inflate that layout and
 * hand its root to bind, and bind alone calls the private constructor, so an instance exists only
 * when all thirteen views were found. A view that cannot be found stops construction with a
 * NullPointerException naming its resource.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentParamTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, matching the cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView driveCode;

  @NonNull
  public final TextView driveFw;

  @NonNull
  public final MaterialButton drivePArams;

  @NonNull
  public final ImageView fenleviaLogoImageView;

  @NonNull
  public final ImageView mblueToothIcon;

  @NonNull
  public final TextView rmuFw;

  @NonNull
  public final MaterialButton rmuParams;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  /**
   * Only bind calls this, after checking every argument for null, so no field of a built instance
   * is null.
   */
  private FragmentParamTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView driveCode,
      @NonNull TextView driveFw, @NonNull MaterialButton drivePArams,
      @NonNull ImageView fenleviaLogoImageView, @NonNull ImageView mblueToothIcon,
      @NonNull TextView rmuFw, @NonNull MaterialButton rmuParams, @NonNull TextView textView12,
      @NonNull TextView textView14, @NonNull TextView textView3, @NonNull TextView textView6,
      @NonNull Toolbar toolbar, @NonNull TextView version) {
    this.rootView = rootView;
    this.driveCode = driveCode;
    this.driveFw = driveFw;
    this.drivePArams = drivePArams;
    this.fenleviaLogoImageView = fenleviaLogoImageView;
    this.mblueToothIcon = mblueToothIcon;
    this.rmuFw = rmuFw;
    this.rmuParams = rmuParams;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView3 = textView3;
    this.textView6 = textView6;
    this.toolbar = toolbar;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParamTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParamTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens separately below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_param_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParamTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups follow field order, not numeric order: textView12 and textView14 are checked before
    // textView3. So if both textView3 and textView12 are absent, the exception names textView12.
    missingId: {
      id = R.id.driveCode;
      TextView driveCode = ViewBindings.findChildViewById(rootView, id);
      if (driveCode == null) {
        break missingId;
      }

      id = R.id.driveFw;
      TextView driveFw = ViewBindings.findChildViewById(rootView, id);
      if (driveFw == null) {
        break missingId;
      }

      id = R.id.drivePArams;
      MaterialButton drivePArams = ViewBindings.findChildViewById(rootView, id);
      if (drivePArams == null) {
        break missingId;
      }

      id = R.id.fenlevia_logo_image_view;
      ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (fenleviaLogoImageView == null) {
        break missingId;
      }

      id = R.id.mblueToothIcon;
      ImageView mblueToothIcon = ViewBindings.findChildViewById(rootView, id);
      if (mblueToothIcon == null) {
        break missingId;
      }

      id = R.id.rmuFw;
      TextView rmuFw = ViewBindings.findChildViewById(rootView, id);
      if (rmuFw == null) {
        break missingId;
      }

      id = R.id.rmuParams;
      MaterialButton rmuParams = ViewBindings.findChildViewById(rootView, id);
      if (rmuParams == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the params list and update param layouts, but
      // findChildViewById searches only below this root, so a toolbar elsewhere in the window is
      // never picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all thirteen
      // lookups have succeeded.
      return new FragmentParamTypeBinding((ConstraintLayout) rootView, driveCode, driveFw,
          drivePArams, fenleviaLogoImageView, mblueToothIcon, rmuFw, rmuParams, textView12,
          textView14, textView3, textView6, toolbar, version);
    }
    // id still holds the last id tried, which is the one that returned null; its resource name
    // makes the message point at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
