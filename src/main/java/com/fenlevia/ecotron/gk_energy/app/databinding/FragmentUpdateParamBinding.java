/*
 * Binds the fragment_update_param layout: a constraint layout with a fragment container, a toolbar
 * and an update button. inflate builds the layout and passes its root to bind, which resolves each
 * of the three children by id and builds the binding only when all are found.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentUpdateParamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton updateParam;

  private FragmentUpdateParamBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull Toolbar toolbar,
      @NonNull MaterialButton updateParam) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.updateParam = updateParam;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the explicit addView below attaches the root instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateParamBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Checked in the order container, toolbar, updateParam; the first null stops the rest, and
    // that id is reported.
    missingId: {
      id = R.id.container;
      // Resolved like any other view; this binding holds the container view only and does nothing
      // with fragments placed in it.
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateParam;
      MaterialButton updateParam = ViewBindings.findChildViewById(rootView, id);
      if (updateParam == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new FragmentUpdateParamBinding((ConstraintLayout) rootView, container, toolbar,
          updateParam);
    }
    // Only a failed lookup reaches this point, with id set to that view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
