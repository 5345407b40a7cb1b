/*
 * Inflates the fragment_device_home layout, rooted at a SwipeRefreshLayout, and holds typed
 * references to the root plus 27 descendants. These include image views, text views for energy,
 * flow, power, water and machine details, several MaterialCardViews, a plain View, and a
 * NestedScrollView with its ConstraintLayout child. Both inflate overloads pass the unattached
 * root to bind, which resolves the descendants by id one at a time in declared order and throws on
 * the first one absent. swipeRefreshView is not looked up but is the root itself, so a returned
 * binding holds 28 non-null view fields, two of them pointing at the same object.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentDeviceHomeBinding implements ViewBinding {
  /**
   * The top-level view of the layout. getRoot returns it, and swipeRefreshView refers to the same
   * object.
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
   * Typed as plain View, so any widget with the mid id satisfies the lookup, and callers get no
   * widget-specific methods from it.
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

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewChildView;

  /**
   * Not a child of the root but the root itself, set by a cast in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView waterQuantityTextView;

  @NonNull
  public final ImageView wifiConnectivityImageView;

  /**
   * Private, so instances come only from bind once every lookup has succeeded. Arguments must
   * match this parameter list exactly, since many neighbours share a type and a swap would still
   * compile.
   */
  private FragmentDeviceHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView bluetoothConnectivityImageView, @NonNull ImageView fenleviaLogoImageView,
      @NonNull TextView energyHeaderTextView, @NonNull TextView energyQuantityTextView,
      @NonNull TextView energyStatusTextView, @NonNull TextView energyUnitTextView,
      @NonNull TextView flowHeaderTextView, @NonNull TextView flowStatusTextView,
      @NonNull TextView flowUnitTextView, @NonNull MaterialCardView machineEnergyCardView,
      @NonNull MaterialCardView machineFlowCardView,
      @NonNull TextView machineLastUpdateTextView, @NonNull TextView machineNameTextView,
      @NonNull MaterialCardView machinePowerCardView,
      @NonNull MaterialCardView machineStatusCardView,
      @NonNull TextView machineStatusTextView, @NonNull MaterialCardView machineSwitchOff,
      @NonNull MaterialCardView machineSwitchOn, @NonNull View mid,
      @NonNull TextView powerHeaderTextView, @NonNull TextView powerQuantityTextView,
      @NonNull TextView powerStatusTextView, @NonNull TextView powerUnitTextView,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollViewChildView,
      @NonNull SwipeRefreshLayout swipeRefreshView, @NonNull TextView waterQuantityTextView,
      @NonNull ImageView wifiConnectivityImageView) {
    // Plain field copies with no checks; the non-null guarantee rests entirely on bind.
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
    this.scrollViewChildView = scrollViewChildView;
    this.swipeRefreshView = swipeRefreshView;
    this.waterQuantityTextView = waterQuantityTextView;
    this.wifiConnectivityImageView = wifiConnectivityImageView;
  }

  /**
   * Returns the same SwipeRefreshLayout as swipeRefreshView.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root gets no parent-derived layout parameters
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout's own root, which bind needs to
    // cast.
    View root = inflater.inflate(R.layout.fragment_device_home, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated view and only wraps the views found under it; nothing is inflated
   * here.
   */
  @NonNull
  public static FragmentDeviceHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView. If rootView is not a ViewGroup, this
      // first lookup already returns null and bluetooth_connectivity_image_view is reported as
      // missing.
      id = R.id.bluetooth_connectivity_image_view;
      ImageView bluetoothConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothConnectivityImageView == null) {
        break missingId;
      }

      // The same id name is used in fragment_device_dashboard, but the search is confined to this
      // root, so only this layout's view is found.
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

      // A view with this id but a different type fails with ClassCastException when assigned, not
      // with the missing-view message.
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

      // machine_name_text_view is shared by name with fragment_device_dashboard as well, and
      // resolves independently in each.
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

      // Because the variable is plain View, this lookup cannot fail on type, only on absence.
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

      // scroll_view and scroll_view_child_view are both searched from the root, so the child is
      // found whether or not it sits inside the scroll view.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_child_view;
      ConstraintLayout scrollViewChildView = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewChildView == null) {
        break missingId;
      }

      // The root is cast rather than searched, since the lookups cover only descendants. id still
      // holds scroll_view_child_view here, and a root that is not a SwipeRefreshLayout throws
      // ClassCastException before the last two lookups run.
      SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;

      id = R.id.water_quantity_text_view;
      TextView waterQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (waterQuantityTextView == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 27 descendants were found.
      id = R.id.wifi_connectivity_image_view;
      ImageView wifiConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityImageView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field. This succeeds because the same cast
      // already passed at the swipeRefreshView step.
      return new FragmentDeviceHomeBinding((SwipeRefreshLayout) rootView,
          bluetoothConnectivityImageView, fenleviaLogoImageView, energyHeaderTextView,
          energyQuantityTextView, energyStatusTextView, energyUnitTextView, flowHeaderTextView,
          flowStatusTextView, flowUnitTextView, machineEnergyCardView, machineFlowCardView,
          machineLastUpdateTextView, machineNameTextView, machinePowerCardView,
          machineStatusCardView, machineStatusTextView, machineSwitchOff, machineSwitchOn, mid,
          powerHeaderTextView, powerQuantityTextView, powerStatusTextView, powerUnitTextView,
          scrollView, scrollViewChildView, swipeRefreshView, waterQuantityTextView,
          wifiConnectivityImageView);
    }
    // Example: if machine_switch_on is absent, the 17 lookups before it succeed, id is left at
    // machine_switch_on, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so code handling a
    // mismatched layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
