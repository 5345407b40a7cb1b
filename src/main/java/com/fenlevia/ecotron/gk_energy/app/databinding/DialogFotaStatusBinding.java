/*
 * Binds the dialog_fota_status layout to a LinearLayout root and fourteen typed children: four
 * ImageViews, four ProgressBars, three RelativeLayouts and three TextViews. Callers either inflate
 * the layout through inflate or pass an existing tree to bind, and both routes end in bind. bind
 * looks up the fourteen IDs one after another and calls the private constructor only when none is
 * missing. The first absent ID stops construction with a NullPointerException naming it, so no
 * binding exists with a null field.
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

public final class DialogFotaStatusBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns this same object on every call.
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

  /**
   * pvhSync is the only field here whose ID, R.id.pvhSync, is not in underscore form; bind looks
   * it up by that exact name.
   */
  @NonNull
  public final ProgressBar pvhSync;

  @NonNull
  public final RelativeLayout relComplete;

  @NonNull
  public final RelativeLayout relInit;

  @NonNull
  public final RelativeLayout relSyncing;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final TextView tvSearch;

  @NonNull
public final TextView tvSyncing;

/**
 * Private; bind is the only caller, and it passes all fourteen views after checking each one.
 */
private DialogFotaStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView ivComplete, @NonNull ImageView ivInit, @NonNull ImageView ivSyncing,
      @NonNull ProgressBar pvInit, @NonNull ProgressBar pvReady, @NonNull ProgressBar pvSyncing,
      @NonNull ProgressBar pvhSync, @NonNull RelativeLayout relComplete,
      @NonNull RelativeLayout relInit, @NonNull RelativeLayout relSyncing,
      @NonNull TextView tvComplete, @NonNull TextView tvSearch, @NonNull TextView tvSyncing) {
  this.rootView = rootView;
  this.cancel = cancel;
  this.ivComplete = ivComplete;
  this.ivInit = ivInit;
  this.ivSyncing = ivSyncing;
  this.pvInit = pvInit;
  this.pvReady = pvReady;
  this.pvSyncing = pvSyncing;
  this.pvhSync = pvhSync;
  this.relComplete = relComplete;
  this.relInit = relInit;
  this.relSyncing = relSyncing;
  this.tvComplete = tvComplete;
  this.tvSearch = tvSearch;
  this.tvSyncing = tvSyncing;
}

@Override
@NonNull
  public LinearLayout getRoot() {
  return rootView;
}

/**
 * Gives a view tree with no parent, so the root's layout attributes are not applied until it is
 * added to a container.
 */
@NonNull
public static DialogFotaStatusBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogFotaStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false, so inflate returns the root view itself for bind; parent, when
  // given, still provides layout params.
  View root = inflater.inflate(R.layout.dialog_fota_status, parent, false);
  // A true attachToParent requires a non-null parent, because addView is then called on it.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogFotaStatusBinding bind(@NonNull View rootView) {
  // On the first missing view, break out with its ID and report it.
int id;
// Lookups that succeed fall through in sequence, and the first failure breaks out; the return at
// the end of the block is reached only when all fourteen views were found.
missingId: {
    // Order matters for the error message: if pv_init and tv_syncing are both missing, the break
    // happens at pv_init, so that ID is reported and tv_syncing is never checked.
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

      id = R.id.pvhSync;
ProgressBar pvhSync = ViewBindings.findChildViewById(rootView, id);
      if (pvhSync == null) {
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

      id = R.id.tv_search;
TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
              break missingId;
      }

      id = R.id.tv_syncing;
TextView tvSyncing = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncing == null) {
              break missingId;
      }

      // A layout whose top element is not a LinearLayout throws ClassCastException here, after
      // every child was found.
      return new DialogFotaStatusBinding((LinearLayout) rootView, cancel, ivComplete, ivInit,
          ivSyncing, pvInit, pvReady, pvSyncing, pvhSync, relComplete, relInit, relSyncing,
          tvComplete, tvSearch, tvSyncing);
    }
    // Converts the ID left in id into its resource name, for example one ending in id/pv_init, to
    // tell which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
