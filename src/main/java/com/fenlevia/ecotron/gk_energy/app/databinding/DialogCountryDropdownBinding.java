/*
 * Binds the dialog_country_dropdown layout, whose root view is itself the RecyclerView. rootView
 * and countryRv therefore hold the same object. Unlike bindings that find their views by ID, bind
 * does no lookup, so it can fail only on a null view or a root of the wrong type.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class DialogCountryDropdownBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView countryRv;

  private DialogCountryDropdownBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView countryRv) {
    this.rootView = rootView;
    this.countryRv = countryRv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_country_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryDropdownBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because the casts below would otherwise pass null through without
    // error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root, so it is taken by casting rather than searched for; a root that is not
    // a RecyclerView throws ClassCastException here.
    RecyclerView countryRv = (RecyclerView) rootView;

    return new DialogCountryDropdownBinding((RecyclerView) rootView, countryRv);
  }
}
