/*
 * Binds the dialog_choose_fragsize layout to a LinearLayout root and two buttons, cutBy252 and
 * cutBy512. Both inflate overloads end in bind, which builds the binding only when both buttons
 * are found. Otherwise it throws a NullPointerException that names the first ID it could not find.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class DialogChooseFragsizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cutBy252;

  @NonNull
  public final Button cutBy512;

  private DialogChooseFragsizeBinding(@NonNull LinearLayout rootView, @NonNull Button cutBy252,
      @NonNull Button cutBy512) {
    this.rootView = rootView;
    this.cutBy252 = cutBy252;
    this.cutBy512 = cutBy512;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseFragsizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseFragsizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is the layout root itself; addView then attaches
    // it only on request, and a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_choose_fragsize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseFragsizeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
int id;
// cutBy252 is looked up first, so if both buttons are absent the message names cutBy252.
missingId: {
      id = R.id.cutBy252;
      Button cutBy252 = ViewBindings.findChildViewById(rootView, id);
      if (cutBy252 == null) {
        break missingId;
      }

      id = R.id.cutBy512;
      Button cutBy512 = ViewBindings.findChildViewById(rootView, id);
      if (cutBy512 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogChooseFragsizeBinding((LinearLayout) rootView, cutBy252, cutBy512);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
