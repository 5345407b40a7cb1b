/*
 * Binds the device home layout: a FrameLayout root containing a RelativeLayout, a bottom
 * navigation bar and a fragment container. inflate produces the view tree, then bind looks up
 * those three children in order. A binding therefore exists only when all three are present. The
 * first absent one is reported by resource name in a NullPointerException.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivivtyDeviceHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout devicesListView;

  @NonNull
  public final BottomNavigationView navCon;

  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * Private, so bind is the only path, and it supplies already-checked, non-null views.
   */
  private ActivivtyDeviceHomeBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout devicesListView, @NonNull BottomNavigationView navCon,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.devicesListView = devicesListView;
    this.navCon = navCon;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivivtyDeviceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivivtyDeviceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching happens only through the explicit
    // addView below.
    View root = inflater.inflate(R.layout.activivty_device_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivivtyDeviceHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // id is reassigned before each lookup, so the throw after this block names the first child not
    // found. For example, if both nav_con and nav_host_fragment are missing, only nav_con is
    // reported.
    missingId: {
      id = R.id.devicesListView;
      RelativeLayout devicesListView = ViewBindings.findChildViewById(rootView, id);
      if (devicesListView == null) {
        break missingId;
      }

      id = R.id.nav_con;
      BottomNavigationView navCon = ViewBindings.findChildViewById(rootView, id);
      if (navCon == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a FrameLayout.
      return new ActivivtyDeviceHomeBinding((FrameLayout) rootView, devicesListView, navCon,
          navHostFragment);
    }
    // Turns the failed integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
