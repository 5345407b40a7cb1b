/*
 * Inflates the dialog_update_param_details layout and holds typed references to its LinearLayout
 * root and six required children: two ImageViews, two ProgressBars, a nested RelativeLayout and a
 * TextView. Inflation always goes through bind. bind looks the children up by id in the declared
 * order and stops at the first absent one with an exception naming it, so callers either get a
 * fully populated binding or none.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class DialogUpdateParamDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView ivSyncing;

  @NonNull
  public final ProgressBar pvSyncing;

  @NonNull
  public final ProgressBar pvhSync;

  /**
   * A RelativeLayout found among the root's descendants, distinct from the LinearLayout root that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout relSyncing;

  @NonNull
  public final TextView tvSyncing;

  private DialogUpdateParamDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView ivSyncing, @NonNull ProgressBar pvSyncing, @NonNull ProgressBar pvhSync,
      @NonNull RelativeLayout relSyncing, @NonNull TextView tvSyncing) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivSyncing = ivSyncing;
    this.pvSyncing = pvSyncing;
    this.pvhSync = pvhSync;
    this.relSyncing = relSyncing;
    this.tvSyncing = tvSyncing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateParamDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateParamDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind sees the layout's own root; parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.dialog_update_param_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateParamDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_syncing;
      ImageView ivSyncing = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncing == null) {
        break missingId;
      }

      id = R.id.pv_syncing;
      ProgressBar pvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pvSyncing == null) {
        break missingId;
      }

      id = R.id.pvhSync;
      ProgressBar pvhSync = ViewBindings.findChildViewById(rootView, id);
      if (pvhSync == null) {
        break missingId;
      }

      id = R.id.rel_syncing;
      // This RelativeLayout is found like any other child. A view with this id but another type
      // fails the assignment with ClassCastException instead of reaching the null check.
      RelativeLayout relSyncing = ViewBindings.findChildViewById(rootView, id);
      if (relSyncing == null) {
        break missingId;
      }

      id = R.id.tv_syncing;
      TextView tvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncing == null) {
        break missingId;
      }

      // Only the root is cast, and it must be a LinearLayout for the binding to be built.
      return new DialogUpdateParamDetailsBinding((LinearLayout) rootView, cancel, ivSyncing,
          pvSyncing, pvhSync, relSyncing, tvSyncing);
    }
    // Example: if pv_syncing is absent, cancel and iv_syncing resolve, the block breaks with id
    // equal to pv_syncing, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
