/*
 * Binds the dialog_drive_selection layout to a ConstraintLayout root and three children: the
 * connect MaterialButton, the RadioGroup rg and textView7. inflate builds the view tree and hands
 * it to bind. bind checks the three IDs in that order and constructs the binding only if all are
 * present, so every field is non-null afterwards.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDriveSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connect;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView textView7;

  private DialogDriveSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connect, @NonNull RadioGroup rg, @NonNull TextView textView7) {
    this.rootView = rootView;
    this.connect = connect;
    this.rg = rg;
    this.textView7 = textView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriveSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriveSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root rather than parent; attachment, if
    // requested, is done by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_drive_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriveSelectionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
int id;
// The return inside this block is the only success exit; a break reaches the code below with id
// still set to the ID that was missing.
missingId: {
      // connect is checked first, then rg, then textView7, so with several views missing the first
      // of these in that order is the one reported.
      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here instead of the missing-view error.
      return new DialogDriveSelectionBinding((ConstraintLayout) rootView, connect, rg, textView7);
    }
    // Resolves the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
