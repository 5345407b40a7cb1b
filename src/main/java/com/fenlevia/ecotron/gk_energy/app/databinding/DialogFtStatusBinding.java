/*
 * Binds the dialog_ft_status layout to a LinearLayout root and thirteen typed child views in final
 * public fields. inflate builds the view tree and hands it to bind, or a caller passes an existing
 * tree to bind directly. bind checks the thirteen IDs in a fixed order and calls the private
 * constructor only when each was found. The first absent ID ends construction with a
 * NullPointerException naming it, so every field of a built binding is non-null.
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

public final class DialogFtStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivInit;

  @NonNull
  public final ImageView ivSyncing;

  @NonNull
  public final ProgressBar pvInit;

  @NonNull
  public final ProgressBar pvReady;

  @NonNull
  public final ProgressBar pvSyncing;

  @NonNull
  public final RelativeLayout relComplete;

  @NonNull
  public final RelativeLayout relInit;

  @NonNull
  public final RelativeLayout relSyncing;

  @NonNull
  public final TextView tvComplete;

  /**
   * Looked up with R.id.tv_con; this layout's thirteen IDs include tv_con and tv_search but no
   * tv_syncing.
   */
  @NonNull
  public final TextView tvCon;

  @NonNull
  public final TextView tvSearch;

  /**
   * Private, so instances come only from bind, after each of the thirteen views has been checked.
   */
  private DialogFtStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView ivComplete, @NonNull ImageView ivInit, @NonNull ImageView ivSyncing,
      @NonNull ProgressBar pvInit, @NonNull ProgressBar pvReady, @NonNull ProgressBar pvSyncing,
      @NonNull RelativeLayout relComplete, @NonNull RelativeLayout relInit,
      @NonNull RelativeLayout relSyncing, @NonNull TextView tvComplete, @NonNull TextView tvCon,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivComplete = ivComplete;
    this.ivInit = ivInit;
    this.ivSyncing = ivSyncing;
    this.pvInit = pvInit;
    this.pvReady = pvReady;
    this.pvSyncing = pvSyncing;
    this.relComplete = relComplete;
    this.relInit = relInit;
    this.relSyncing = relSyncing;
    this.tvComplete = tvComplete;
    this.tvCon = tvCon;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the root's layout attributes then take effect only
   * once a caller adds the view to a container.
   */
  @NonNull
  public static DialogFtStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFtStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the inflater returns the layout root rather than parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_ft_status, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFtStatusBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
int id;
// The block's final return is the success path; any failed lookup breaks out with id still holding
// the ID that failed.
missingId: {
      // Lookups go from cancel to tv_search in the order of the fields; if both iv_init and tv_con
      // are absent, iv_init is reported and the later lookups never run.
      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_complete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.iv_init;
      ImageView ivInit = ViewBindings.findChildViewById(rootView, id);
      if (ivInit == null) {
        break missingId;
      }

      id = R.id.iv_syncing;
      ImageView ivSyncing = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncing == null) {
        break missingId;
      }

      id = R.id.pv_init;
      ProgressBar pvInit = ViewBindings.findChildViewById(rootView, id);
      if (pvInit == null) {
        break missingId;
      }

      id = R.id.pv_ready;
      ProgressBar pvReady = ViewBindings.findChildViewById(rootView, id);
      if (pvReady == null) {
        break missingId;
      }

      id = R.id.pv_syncing;
      ProgressBar pvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pvSyncing == null) {
        break missingId;
      }

      id = R.id.rel_complete;
      RelativeLayout relComplete = ViewBindings.findChildViewById(rootView, id);
      if (relComplete == null) {
        break missingId;
      }

      id = R.id.rel_init;
      RelativeLayout relInit = ViewBindings.findChildViewById(rootView, id);
      if (relInit == null) {
        break missingId;
      }

      id = R.id.rel_syncing;
      RelativeLayout relSyncing = ViewBindings.findChildViewById(rootView, id);
      if (relSyncing == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_con;
      TextView tvCon = ViewBindings.findChildViewById(rootView, id);
      if (tvCon == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogFtStatusBinding((LinearLayout) rootView, cancel, ivComplete, ivInit,
          ivSyncing, pvInit, pvReady, pvSyncing, relComplete, relInit, relSyncing, tvComplete,
          tvCon, tvSearch);
    }
    // Turns the leftover numeric ID into its resource name, such as one ending in id/iv_init, for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
