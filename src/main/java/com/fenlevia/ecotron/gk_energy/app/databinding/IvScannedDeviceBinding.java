/*
 * Binds the iv_scanned_device card layout, whose only looked-up child is a text view under
 * R.id.machine_name. Both inflate methods end in bind. bind either returns a binding holding that
 * view and the card root, or throws a NullPointerException naming the id.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class IvScannedDeviceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView machineName;

  private IvScannedDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView machineName) {
    this.rootView = rootView;
    this.machineName = machineName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IvScannedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvScannedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself rather than parent, which bind
    // then casts.
    View root = inflater.inflate(R.layout.iv_scanned_device, parent, false);
    // parent must be non-null here; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvScannedDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break here can only mean machine_name is absent.
    missingId: {
      id = R.id.machine_name;
      TextView machineName = ViewBindings.findChildViewById(rootView, id);
      if (machineName == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new IvScannedDeviceBinding((MaterialCardView) rootView, machineName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
