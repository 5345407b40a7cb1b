/*
 * Binds the dialog_bluetooth_con layout to a LinearLayout root and thirteen typed child views,
 * held in final public fields. Both inflate overloads end in bind, which looks up every child by
 * resource ID. The private constructor runs only after all thirteen lookups succeed, so a binding
 * never holds a null field. A missing child stops construction with a NullPointerException that
 * names its ID.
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

public final class DialogBluetoothConBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot; bind fills it by casting the view it is
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView ivCon;

  @NonNull
  public final ImageView ivReady;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ProgressBar pvCon;

  @NonNull
  public final ProgressBar pvReady;

  @NonNull
  public final ProgressBar pvSearch;

  @NonNull
  public final RelativeLayout relCon;

  @NonNull
  public final RelativeLayout relReady;

  @NonNull
  public final RelativeLayout relSearch;

  @NonNull
  public final TextView tvCon;

  @NonNull
  public final TextView tvReady;

  @NonNull
public final TextView tvSearch;

/**
 * Private, so every instance comes from bind, which passes each view only after checking it is
 * non-null.
 */
private DialogBluetoothConBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancel,
      @NonNull ImageView ivCon, @NonNull ImageView ivReady, @NonNull ImageView ivSearch,
      @NonNull ProgressBar pvCon, @NonNull ProgressBar pvReady, @NonNull ProgressBar pvSearch,
      @NonNull RelativeLayout relCon, @NonNull RelativeLayout relReady,
      @NonNull RelativeLayout relSearch, @NonNull TextView tvCon, @NonNull TextView tvReady,
      @NonNull TextView tvSearch) {
  this.rootView = rootView;
  this.cancel = cancel;
  this.ivCon = ivCon;
  this.ivReady = ivReady;
  this.ivSearch = ivSearch;
  this.pvCon = pvCon;
  this.pvReady = pvReady;
  this.pvSearch = pvSearch;
  this.relCon = relCon;
  this.relReady = relReady;
  this.relSearch = relSearch;
  this.tvCon = tvCon;
  this.tvReady = tvReady;
  this.tvSearch = tvSearch;
}

@Override
@NonNull
  public LinearLayout getRoot() {
  return rootView;
}

/**
 * With a null parent the inflater has no parent to build layout params from, so the root's layout
 * attributes wait until the view is added somewhere.
 */
@NonNull
public static DialogBluetoothConBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * If attachToParent is true, parent must be non-null, because it is used directly for addView.
 */
@NonNull
public static DialogBluetoothConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the inflated root as the return value rather than parent, which bind
  // needs; parent still supplies layout params, and attaching is done by hand below.
  View root = inflater.inflate(R.layout.dialog_bluetooth_con, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static DialogBluetoothConBinding bind(@NonNull View rootView) {
  // On the first missing view, break out with its ID and report it.
int id;
// Each lookup that succeeds falls through to the next, and only a failed one leaves the block
// early, so the return inside is the success path.
missingId: {
    // The order of lookups decides which ID is reported: if iv_con and tv_search are both absent,
    // id still holds R.id.iv_con at the break, and tv_search is never checked.
    id = R.id.cancel;
ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
              break missingId;
      }

      id = R.id.iv_con;
ImageView ivCon = ViewBindings.findChildViewById(rootView, id);
      if (ivCon == null) {
              break missingId;
      }

      id = R.id.iv_ready;
ImageView ivReady = ViewBindings.findChildViewById(rootView, id);
      if (ivReady == null) {
              break missingId;
      }

      id = R.id.iv_search;
ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
              break missingId;
      }

      id = R.id.pv_con;
ProgressBar pvCon = ViewBindings.findChildViewById(rootView, id);
      if (pvCon == null) {
              break missingId;
      }

      id = R.id.pv_ready;
ProgressBar pvReady = ViewBindings.findChildViewById(rootView, id);
      if (pvReady == null) {
              break missingId;
      }

      id = R.id.pv_search;
ProgressBar pvSearch = ViewBindings.findChildViewById(rootView, id);
      if (pvSearch == null) {
              break missingId;
      }

      id = R.id.rel_con;
RelativeLayout relCon = ViewBindings.findChildViewById(rootView, id);
      if (relCon == null) {
              break missingId;
      }

      id = R.id.rel_ready;
RelativeLayout relReady = ViewBindings.findChildViewById(rootView, id);
      if (relReady == null) {
              break missingId;
      }

      id = R.id.rel_search;
RelativeLayout relSearch = ViewBindings.findChildViewById(rootView, id);
      if (relSearch == null) {
              break missingId;
      }

      id = R.id.tv_con;
TextView tvCon = ViewBindings.findChildViewById(rootView, id);
      if (tvCon == null) {
              break missingId;
      }

      id = R.id.tv_ready;
TextView tvReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReady == null) {
              break missingId;
      }

      id = R.id.tv_search;
TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
              break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a layout whose top element is not a
      // LinearLayout fails here with ClassCastException.
      return new DialogBluetoothConBinding((LinearLayout) rootView, cancel, ivCon, ivReady, ivSearch,
          pvCon, pvReady, pvSearch, relCon, relReady, relSearch, tvCon, tvReady, tvSearch);
    }
    // Turns the numeric ID left in id into its resource name, ending in id/iv_con in the example
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
