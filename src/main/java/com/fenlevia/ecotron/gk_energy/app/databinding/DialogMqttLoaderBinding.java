/*
 * Inflates the dialog_mqtt_loader layout and holds typed references to its RelativeLayout root and
 * three required children. Both inflate overloads end in bind. bind resolves the children by id in
 * a fixed order and throws on the first one missing, so a returned binding has every field set.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class DialogMqttLoaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView2;

  private DialogMqttLoaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull ProgressBar progressBar, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMqttLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMqttLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout's own top view. Passing
    // parent still lets the inflater build layout parameters for that parent.
    View root = inflater.inflate(R.layout.dialog_mqtt_loader, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMqttLoaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new DialogMqttLoaderBinding((RelativeLayout) rootView, cancel, progressBar, textView2);
    }
    // id still holds the failed lookup's id. For example, if progressBar is absent, cancel was
    // found first and the message names progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
