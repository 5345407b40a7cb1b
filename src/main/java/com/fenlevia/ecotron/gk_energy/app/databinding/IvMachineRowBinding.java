/*
 * Gives typed access to the iv_machine_row card layout and its nine child views: four text views
 * and five image views. inflate creates the layout and hands its root to bind, and bind can also
 * be called on a root inflated elsewhere. bind resolves the children one by one in the order shown
 * and stops at the first one it cannot find, throwing a NullPointerException that names it. A
 * returned binding therefore has every field set.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class IvMachineRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView flow;

  @NonNull
  public final TextView machineName;

  @NonNull
  public final TextView machinePlace;

  @NonNull
  public final ImageView rowBt;

  @NonNull
  public final TextView rowPower;

  @NonNull
  public final TextView rowSpeed;

  @NonNull
  public final ImageView rowWarning;

  @NonNull
  public final ImageView rowWifi;

  @NonNull
  public final ImageView speed;

  /**
   * Private, so instances come only from bind once all nine children have been found.
   */
  private IvMachineRowBinding(@NonNull MaterialCardView rootView, @NonNull ImageView flow,
      @NonNull TextView machineName, @NonNull TextView machinePlace, @NonNull ImageView rowBt,
      @NonNull TextView rowPower, @NonNull TextView rowSpeed, @NonNull ImageView rowWarning,
      @NonNull ImageView rowWifi, @NonNull ImageView speed) {
    this.rootView = rootView;
    this.flow = flow;
    this.machineName = machineName;
    this.machinePlace = machinePlace;
    this.rowBt = rowBt;
    this.rowPower = rowPower;
    this.rowSpeed = rowSpeed;
    this.rowWarning = rowWarning;
    this.rowWifi = rowWifi;
    this.speed = speed;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IvMachineRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is neither attached nor given container layout params; the
    // caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvMachineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card itself as the returned view, which is what
    // bind needs; parent only supplies layout params.
    View root = inflater.inflate(R.layout.iv_machine_row, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvMachineRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookup order decides which id is reported when several are missing, because the block
    // breaks at the first null.
    missingId: {
      id = R.id.flow;
      ImageView flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.machine_name;
      TextView machineName = ViewBindings.findChildViewById(rootView, id);
      if (machineName == null) {
        break missingId;
      }

      id = R.id.machine_place;
      TextView machinePlace = ViewBindings.findChildViewById(rootView, id);
      if (machinePlace == null) {
        break missingId;
      }

      id = R.id.row_bt;
      ImageView rowBt = ViewBindings.findChildViewById(rootView, id);
      if (rowBt == null) {
        break missingId;
      }

      id = R.id.row_power;
      TextView rowPower = ViewBindings.findChildViewById(rootView, id);
      if (rowPower == null) {
        break missingId;
      }

      id = R.id.row_speed;
      TextView rowSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rowSpeed == null) {
        break missingId;
      }

      id = R.id.row_warning;
      ImageView rowWarning = ViewBindings.findChildViewById(rootView, id);
      if (rowWarning == null) {
        break missingId;
      }

      id = R.id.row_wifi;
      ImageView rowWifi = ViewBindings.findChildViewById(rootView, id);
      if (rowWifi == null) {
        break missingId;
      }

      id = R.id.speed;
      ImageView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed; another root type throws
      // ClassCastException.
      return new IvMachineRowBinding((MaterialCardView) rootView, flow, machineName, machinePlace,
          rowBt, rowPower, rowSpeed, rowWarning, rowWifi, speed);
    }
    // For example, if only row_wifi is missing, the seven earlier lookups succeed, id is
    // R.id.row_wifi at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
