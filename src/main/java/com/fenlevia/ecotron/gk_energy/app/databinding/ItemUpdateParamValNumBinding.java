/*
 * Holds typed references to the views of the item_update_param_val_num layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up each required child by id in a fixed order and wraps the view found under include
 * with ItemUpdateParamValBinding. It throws a NullPointerException naming the first id it cannot
 * find. The finished object holds only final references and never changes after construction.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ItemUpdateParamValNumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the view found under R.id.include, built from that view during bind rather than
   * kept as a raw View, so its own children are reachable through it.
   */
  @NonNull
  public final ItemUpdateParamValBinding include;

  @NonNull
  public final TextView max;

  @NonNull
  public final TextView min;

  @NonNull
  public final SeekBar paramSeekBar;

  @NonNull
  public final TextInputEditText paramValue;

  @NonNull
  public final TextView scalingFactor;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView9;

  /**
   * Only bind calls this private constructor, and only after every required view has been found,
   * so each field is non-null once an instance exists.
   */
  private ItemUpdateParamValNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemUpdateParamValBinding include, @NonNull TextView max, @NonNull TextView min,
      @NonNull SeekBar paramSeekBar, @NonNull TextInputEditText paramValue,
      @NonNull TextView scalingFactor, @NonNull TextInputLayout textInputLayout,
      @NonNull TextView textView10, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.include = include;
    this.max = max;
    this.min = min;
    this.paramSeekBar = paramSeekBar;
    this.paramValue = paramValue;
    this.scalingFactor = scalingFactor;
    this.textInputLayout = textInputLayout;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateParamValNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateParamValNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the returned view is the layout's own
    // root rather than parent; a non-null parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_update_param_val_num, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateParamValNumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so after a break id still holds the
    // missing view's id, and the error message names exactly that view.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Any exception from the nested bind comes from ItemUpdateParamValBinding itself and passes
      // through here uncaught, not through the missing-id path below.
      ItemUpdateParamValBinding binding_include = ItemUpdateParamValBinding.bind(include);

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.paramSeekBar;
      SeekBar paramSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (paramSeekBar == null) {
        break missingId;
      }

      id = R.id.paramValue;
      TextInputEditText paramValue = ViewBindings.findChildViewById(rootView, id);
      if (paramValue == null) {
        break missingId;
      }

      id = R.id.scalingFactor;
      TextView scalingFactor = ViewBindings.findChildViewById(rootView, id);
      if (scalingFactor == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemUpdateParamValNumBinding((ConstraintLayout) rootView, binding_include, max,
          min, paramSeekBar, paramValue, scalingFactor, textInputLayout, textView10, textView9);
    }
    // Reached only by a break out of the labelled block; getResourceName turns the numeric id into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
