/*
 * Wraps the popup_con_to_bluetooth card layout, which has no child views with ids to bind, so the
 * binding holds only its root. inflate builds the layout and passes the root to bind. bind checks
 * the root for null and casts it to MaterialCardView.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class PopupConToBluetoothBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  private PopupConToBluetoothBinding(@NonNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConToBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConToBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.popup_con_to_bluetooth, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConToBluetoothBinding bind(@NonNull View rootView) {
    // No child lookup exists here to fail, so the only explicit check is on the argument itself,
    // with rootView as the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialCardView throws ClassCastException here.
    return new PopupConToBluetoothBinding((MaterialCardView) rootView);
  }
}
