/*
 * Binds the params_list_view layout: a LinearLayout root containing a RecyclerView under paramsRv
 * and a Toolbar under toolbar. A caller inflates it or passes an existing root to bind. bind finds
 * both children, paramsRv first, and throws a NullPointerException naming whichever id it fails to
 * find first.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class ParamsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view is bound here; no adapter or layout manager is set, so the caller must assign
   * both before the list can show rows.
   */
  @NonNull
  public final RecyclerView paramsRv;

  /**
   * This is the androidx.appcompat Toolbar rather than the platform android.widget.Toolbar, so it
   * fits setSupportActionBar on an AppCompatActivity.
   */
  @NonNull
  public final Toolbar toolbar;

  private ParamsListViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView paramsRv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.paramsRv = paramsRv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParamsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParamsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root itself is returned and handed to bind.
    View root = inflater.inflate(R.layout.params_list_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParamsListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.paramsRv;
      RecyclerView paramsRv = ViewBindings.findChildViewById(rootView, id);
      if (paramsRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; any other type throws ClassCastException.
      return new ParamsListViewBinding((LinearLayout) rootView, paramsRv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
