/*
 * Gives typed access to the views of the fragment_device_home_new layout, whose root is a
 * SwipeRefreshLayout. Either inflate overload builds the view tree and hands it to bind, which
 * looks up each required child by id in a fixed order. Only when every lookup succeeds does bind
 * call the private constructor, so each field of a returned binding refers to a view in that one
 * tree. The first id that cannot be found stops the lookups, and bind throws a
 * NullPointerException naming that id's resource.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * All view fields are final and set once by the constructor, so a binding stays tied to the single
 * view tree it was made from; showing a fresh tree means calling inflate or bind again to get a
 * new binding.
 */
public final class FragmentDeviceHomeNewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that bind also stores in
   * swipeRefreshView.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView bluetoothConnectivityImageView;

  @NonNull
  public final ImageView fenleviaLogoImageView;

  @NonNull
  public final TextView energyHeaderTextView;

  @NonNull
  public final TextView energyQuantityTextView;

  @NonNull
  public final TextView energyStatusTextView;

  @NonNull
  public final TextView energyUnitTextView;

  @NonNull
  public final TextView flowHeaderTextView;

  @NonNull
  public final TextView flowStatusTextView;

  @NonNull
  public final TextView flowUnitTextView;

  @NonNull
  public final MaterialCardView machineEnergyCardView;

  @NonNull
  public final MaterialCardView machineFlowCardView;

  @NonNull
  public final TextView machineLastUpdateTextView;

  @NonNull
  public final TextView machineNameTextView;

  @NonNull
  public final MaterialCardView machinePowerCardView;

  @NonNull
  public final MaterialCardView machineStatusCardView;

  @NonNull
  public final TextView machineStatusTextView;

  @NonNull
  public final MaterialCardView machineSwitchOff;

  @NonNull
  public final MaterialCardView machineSwitchOn;

  /**
   * Declared as a plain View, so callers get only View methods here unless they cast it
   * themselves.
   */
  @NonNull
  public final View mid;

  @NonNull
  public final TextView powerHeaderTextView;

  @NonNull
  public final TextView powerQuantityTextView;

  @NonNull
  public final TextView powerStatusTextView;

  @NonNull
  public final TextView powerUnitTextView;

  /**
   * The declared type is what bind casts the found view to, so the view with this id in the layout
   * must be a LinearLayout or one of its subclasses, or bind fails with a ClassCastException
   * rather than the missing-id exception.
   */
  @NonNull
  public final LinearLayout scrollView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it always refers to the same object
   * that getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView waterQuantityTextView;

  @NonNull
  public final ImageView wifiConnectivityImageView;

  /**
   * Private so that instances come only from bind, which passes a non-null view for every
   * parameter after all lookups have succeeded.
   */
  private FragmentDeviceHomeNewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView bluetoothConnectivityImageView, @NonNull ImageView fenleviaLogoImageView,
      @NonNull TextView energyHeaderTextView, @NonNull TextView energyQuantityTextView,
      @NonNull TextView energyStatusTextView, @NonNull TextView energyUnitTextView,
      @NonNull TextView flowHeaderTextView, @NonNull TextView flowStatusTextView,
      @NonNull TextView flowUnitTextView, @NonNull MaterialCardView machineEnergyCardView,
      @NonNull MaterialCardView machineFlowCardView, @NonNull TextView machineLastUpdateTextView,
      @NonNull TextView machineNameTextView, @NonNull MaterialCardView machinePowerCardView,
      @NonNull MaterialCardView machineStatusCardView, @NonNull TextView machineStatusTextView,
      @NonNull MaterialCardView machineSwitchOff, @NonNull MaterialCardView machineSwitchOn,
      @NonNull View mid, @NonNull TextView powerHeaderTextView,
      @NonNull TextView powerQuantityTextView, @NonNull TextView powerStatusTextView,
      @NonNull TextView powerUnitTextView, @NonNull LinearLayout scrollView,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull TextView waterQuantityTextView,
      @NonNull ImageView wifiConnectivityImageView) {
    this.rootView = rootView;
    this.bluetoothConnectivityImageView = bluetoothConnectivityImageView;
    this.fenleviaLogoImageView = fenleviaLogoImageView;
    this.energyHeaderTextView = energyHeaderTextView;
    this.energyQuantityTextView = energyQuantityTextView;
    this.energyStatusTextView = energyStatusTextView;
    this.energyUnitTextView = energyUnitTextView;
    this.flowHeaderTextView = flowHeaderTextView;
    this.flowStatusTextView = flowStatusTextView;
    this.flowUnitTextView = flowUnitTextView;
    this.machineEnergyCardView = machineEnergyCardView;
    this.machineFlowCardView = machineFlowCardView;
    this.machineLastUpdateTextView = machineLastUpdateTextView;
    this.machineNameTextView = machineNameTextView;
    this.machinePowerCardView = machinePowerCardView;
    this.machineStatusCardView = machineStatusCardView;
    this.machineStatusTextView = machineStatusTextView;
    this.machineSwitchOff = machineSwitchOff;
    this.machineSwitchOn = machineSwitchOn;
    this.mid = mid;
    this.powerHeaderTextView = powerHeaderTextView;
    this.powerQuantityTextView = powerQuantityTextView;
    this.powerStatusTextView = powerStatusTextView;
    this.powerUnitTextView = powerUnitTextView;
    this.scrollView = scrollView;
    this.swipeRefreshView = swipeRefreshView;
    this.waterQuantityTextView = waterQuantityTextView;
    this.wifiConnectivityImageView = wifiConnectivityImageView;
  }

  /**
   * Narrows the View return type declared by ViewBinding to SwipeRefreshLayout, so callers can use
   * refresh methods on the root without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the returned root is detached, and LayoutInflater builds no layout
   * params for it from the layout's own root attributes; the caller must add the root to a
   * container.
   */
  @NonNull
  public static FragmentDeviceHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceHomeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, is used only to generate layout
    // params for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_device_home_new, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the new tree to bind, so a missing id surfaces from inflate as the same
    // NullPointerException that bind throws.
    return bind(root);
  }

  /**
   * Works for any view whose tree has this layout's ids, not only one made by inflate. The root
   * itself must be a SwipeRefreshLayout, because bind casts it directly.
   */
  @NonNull
  public static FragmentDeviceHomeNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed and can be turned into a resource name.
    int id;
    // Each failed lookup breaks out of this block to the throw at its end; the block is left
    // normally only by the return after the last successful lookup.
    missingId: {
      id = R.id.bluetooth_connectivity_image_view;
      // Each lookup searches below rootView for the id, and the result is cast to the variable's
      // declared type through the generic return of findChildViewById.
      ImageView bluetoothConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no view with this id, and the remaining lookups are
      // skipped.
      if (bluetoothConnectivityImageView == null) {
        break missingId;
      }

      id = R.id.fenlevia_logo_image_view;
      ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (fenleviaLogoImageView == null) {
        break missingId;
      }

      id = R.id.energy_header_text_view;
      TextView energyHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyHeaderTextView == null) {
        break missingId;
      }

      id = R.id.energy_quantity_text_view;
      TextView energyQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyQuantityTextView == null) {
        break missingId;
      }

      id = R.id.energy_status_text_view;
      TextView energyStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyStatusTextView == null) {
        break missingId;
      }

      id = R.id.energy_unit_text_view;
      TextView energyUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (energyUnitTextView == null) {
        break missingId;
      }

      id = R.id.flow_header_text_view;
      TextView flowHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowHeaderTextView == null) {
        break missingId;
      }

      id = R.id.flow_status_text_view;
      TextView flowStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowStatusTextView == null) {
        break missingId;
      }

      id = R.id.flow_unit_text_view;
      TextView flowUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (flowUnitTextView == null) {
        break missingId;
      }

      id = R.id.machine_energy_card_view;
      MaterialCardView machineEnergyCardView = ViewBindings.findChildViewById(rootView, id);
      if (machineEnergyCardView == null) {
        break missingId;
      }

      id = R.id.machine_flow_card_view;
      MaterialCardView machineFlowCardView = ViewBindings.findChildViewById(rootView, id);
      if (machineFlowCardView == null) {
        break missingId;
      }

      id = R.id.machine_last_update_text_view;
      TextView machineLastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineLastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.machine_name_text_view;
      TextView machineNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineNameTextView == null) {
        break missingId;
      }

      id = R.id.machine_power_card_view;
      MaterialCardView machinePowerCardView = ViewBindings.findChildViewById(rootView, id);
      if (machinePowerCardView == null) {
        break missingId;
      }

      id = R.id.machine_status_card_view;
      MaterialCardView machineStatusCardView = ViewBindings.findChildViewById(rootView, id);
      if (machineStatusCardView == null) {
        break missingId;
      }

      id = R.id.machine_status_text_view;
      TextView machineStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineStatusTextView == null) {
        break missingId;
      }

      id = R.id.machine_switch_off;
      MaterialCardView machineSwitchOff = ViewBindings.findChildViewById(rootView, id);
      if (machineSwitchOff == null) {
        break missingId;
      }

      id = R.id.machine_switch_on;
      MaterialCardView machineSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (machineSwitchOn == null) {
        break missingId;
      }

      // The view is only null-checked and never cast, so any View class in the layout is accepted
      // for this id.
      id = R.id.mid;
      View mid = ViewBindings.findChildViewById(rootView, id);
      if (mid == null) {
        break missingId;
      }

      id = R.id.power_header_text_view;
      TextView powerHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerHeaderTextView == null) {
        break missingId;
      }

      id = R.id.power_quantity_text_view;
      TextView powerQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerQuantityTextView == null) {
        break missingId;
      }

      id = R.id.power_status_text_view;
      TextView powerStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerStatusTextView == null) {
        break missingId;
      }

      id = R.id.power_unit_text_view;
      TextView powerUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (powerUnitTextView == null) {
        break missingId;
      }

      // The cast to LinearLayout happens on assignment, so a view of another class under this id
      // throws a ClassCastException here, not a missing-id error.
      id = R.id.scroll_view;
      LinearLayout scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Needs no null check, since rootView is a @NonNull parameter; it also needs no lookup,
      // because the swipe-refresh view is the root itself.
      SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;

      id = R.id.water_quantity_text_view;
      TextView waterQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (waterQuantityTextView == null) {
        break missingId;
      }

      // This is the last id checked, so a layout missing several views reports only the first
      // missing one in this order, not this one.
      id = R.id.wifi_connectivity_image_view;
      ImageView wifiConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityImageView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as swipeRefreshView, so both
      // fields hold the same object.
      return new FragmentDeviceHomeNewBinding((SwipeRefreshLayout) rootView,
          bluetoothConnectivityImageView, fenleviaLogoImageView, energyHeaderTextView,
          energyQuantityTextView, energyStatusTextView, energyUnitTextView, flowHeaderTextView,
          flowStatusTextView, flowUnitTextView, machineEnergyCardView, machineFlowCardView,
          machineLastUpdateTextView, machineNameTextView, machinePowerCardView,
          machineStatusCardView, machineStatusTextView, machineSwitchOff, machineSwitchOn, mid,
          powerHeaderTextView, powerQuantityTextView, powerStatusTextView, powerUnitTextView,
          scrollView, swipeRefreshView, waterQuantityTextView, wifiConnectivityImageView);
    }
    // Reached only through a break, when id holds the failed lookup's id. getResourceName returns
    // the full name in the form package:id/entry, so a missing mid view yields a name ending in
    // :id/mid.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than returning null, so callers never get a partly
    // filled binding. The message joins the fixed prefix with the full resource name from above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
