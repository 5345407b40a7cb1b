/*
 * Inflates the fragment_device_dashboard layout, whose top-level view is a SwipeRefreshLayout, and
 * holds typed references to it and six required descendants, including a MaterialButton, an
 * AppBarLayout and a RecyclerView. bind resolves the descendants by id in declared order and
 * throws on the first missing one. The swipe view is not looked up but taken from the root itself,
 * so getRoot and swipeRefreshView return the same object.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentDeviceDashboardBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton addEditScheduleButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView fenleviaLogoImageView;

  @NonNull
  public final TextView machineNameTextView;

  @NonNull
  public final RecyclerView schedulesRecyclerView;

  /**
   * Same instance as rootView; both are assigned from the view passed to bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final ImageView wifiConnectivityImageView;

  private FragmentDeviceDashboardBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton addEditScheduleButton, @NonNull AppBarLayout appBar,
      @NonNull ImageView fenleviaLogoImageView, @NonNull TextView machineNameTextView,
      @NonNull RecyclerView schedulesRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshView,
      @NonNull ImageView wifiConnectivityImageView) {
    this.rootView = rootView;
    this.addEditScheduleButton = addEditScheduleButton;
    this.appBar = appBar;
    this.fenleviaLogoImageView = fenleviaLogoImageView;
    this.machineNameTextView = machineNameTextView;
    this.schedulesRecyclerView = schedulesRecyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.wifiConnectivityImageView = wifiConnectivityImageView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated view as the returned root, which bind casts to
    // SwipeRefreshLayout; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_device_dashboard, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.add_edit_schedule_button;
      MaterialButton addEditScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (addEditScheduleButton == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This id is also used by fragment_device_home. Each lookup searches only under this
      // binding's root, so the two layouts do not collide.
      id = R.id.fenlevia_logo_image_view;
      ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (fenleviaLogoImageView == null) {
        break missingId;
      }

      id = R.id.machine_name_text_view;
      TextView machineNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (machineNameTextView == null) {
        break missingId;
      }

      id = R.id.schedules_recycler_view;
      RecyclerView schedulesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (schedulesRecyclerView == null) {
        break missingId;
      }

      // The root is cast instead of searched because the child lookups cover only descendants. id
      // is not updated here, so a root of another type throws ClassCastException at this point,
      // before the wifi lookup, rather than the missing-view error.
      SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;

      id = R.id.wifi_connectivity_image_view;
      ImageView wifiConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnectivityImageView == null) {
        break missingId;
      }

      // The same root is cast again for the rootView field, giving the object already held in
      // swipeRefreshView.
      return new FragmentDeviceDashboardBinding((SwipeRefreshLayout) rootView,
          addEditScheduleButton, appBar, fenleviaLogoImageView, machineNameTextView,
          schedulesRecyclerView, swipeRefreshView, wifiConnectivityImageView);
    }
    // Reports the id from the last assignment, which is always a lookup id because the root cast
    // never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
