/*
 * Holds typed references to the views of the fragment_mac_profile layout: a scroll view with seven
 * text input layouts, three autocomplete text views and a button. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which looks up each expected child by id and stops at the first one it cannot
 * find. Fields are set once in the private constructor, and getRoot returns the scroll view that
 * callers place in their hierarchy.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMacProfileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as a ScrollView so callers
   * need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView blockEditText;

  @NonNull
  public final AutoCompleteTextView districtEditText;

  @NonNull
  public final MaterialButton nextBtn;

  @NonNull
  public final TextInputLayout profileAddress;

  @NonNull
  public final TextInputLayout profileBlock;

  @NonNull
  public final TextInputLayout profileCountry;

  @NonNull
  public final TextInputLayout profileDistrict;

  @NonNull
  public final TextInputLayout profileMobile;

  @NonNull
  public final TextInputLayout profileName;

  @NonNull
  public final TextInputLayout profileState;

  @NonNull
  public final AutoCompleteTextView statesEditText;

  /**
   * Private so that bind is the only way to build an instance; each argument has already passed a
   * null check there, which is what backs the NonNull marks on the public fields.
   */
  private FragmentMacProfileBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView blockEditText, @NonNull AutoCompleteTextView districtEditText,
      @NonNull MaterialButton nextBtn, @NonNull TextInputLayout profileAddress,
      @NonNull TextInputLayout profileBlock, @NonNull TextInputLayout profileCountry,
      @NonNull TextInputLayout profileDistrict, @NonNull TextInputLayout profileMobile,
      @NonNull TextInputLayout profileName, @NonNull TextInputLayout profileState,
      @NonNull AutoCompleteTextView statesEditText) {
    this.rootView = rootView;
    this.blockEditText = blockEditText;
    this.districtEditText = districtEditText;
    this.nextBtn = nextBtn;
    this.profileAddress = profileAddress;
    this.profileBlock = profileBlock;
    this.profileCountry = profileCountry;
    this.profileDistrict = profileDistrict;
    this.profileMobile = profileMobile;
    this.profileName = profileName;
    this.profileState = profileState;
    this.statesEditText = statesEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMacProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout params from, so the
    // view must be added to a container that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMacProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only lets the inflater build layout params for
    // the root. When attachToParent is true, the root is added explicitly, so a non-null parent is
    // then required or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mac_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMacProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, skipping the
    // remaining lookups and the constructor. Lookups run in field order, so if both
    // district_edit_text and states_edit_text are absent, the exception names district_edit_text
    // because it is checked first.
    missingId: {
      id = R.id.block_edit_text;
      AutoCompleteTextView blockEditText = ViewBindings.findChildViewById(rootView, id);
      if (blockEditText == null) {
        break missingId;
      }

      id = R.id.district_edit_text;
      AutoCompleteTextView districtEditText = ViewBindings.findChildViewById(rootView, id);
      if (districtEditText == null) {
        break missingId;
      }

      id = R.id.next_btn;
      MaterialButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.profileAddress;
      TextInputLayout profileAddress = ViewBindings.findChildViewById(rootView, id);
      if (profileAddress == null) {
        break missingId;
      }

      id = R.id.profileBlock;
      TextInputLayout profileBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileBlock == null) {
        break missingId;
      }

      id = R.id.profileCountry;
      TextInputLayout profileCountry = ViewBindings.findChildViewById(rootView, id);
      if (profileCountry == null) {
        break missingId;
      }

      id = R.id.profileDistrict;
      TextInputLayout profileDistrict = ViewBindings.findChildViewById(rootView, id);
      if (profileDistrict == null) {
        break missingId;
      }

      id = R.id.profileMobile;
      TextInputLayout profileMobile = ViewBindings.findChildViewById(rootView, id);
      if (profileMobile == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextInputLayout profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileState;
      TextInputLayout profileState = ViewBindings.findChildViewById(rootView, id);
      if (profileState == null) {
        break missingId;
      }

      id = R.id.states_edit_text;
      AutoCompleteTextView statesEditText = ViewBindings.findChildViewById(rootView, id);
      if (statesEditText == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ScrollView; a root of another type
      // throws ClassCastException here even when every child was found.
      return new FragmentMacProfileBinding((ScrollView) rootView, blockEditText, districtEditText,
          nextBtn, profileAddress, profileBlock, profileCountry, profileDistrict, profileMobile,
          profileName, profileState, statesEditText);
    }
    // Reached only through a break, when id still holds the id that was not found; getResourceName
    // turns it into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
