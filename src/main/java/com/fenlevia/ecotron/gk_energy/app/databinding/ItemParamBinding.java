/*
 * Binds the item_param layout, a card with text views for a parameter's name, value and unit.
 * inflate builds the layout and hands the root to bind; bind takes the card from the root itself
 * and resolves the three text views by id. The root card is reachable through both getRoot and
 * paramCard.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemParamBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView paramCard;

  @NonNull
  public final TextView paramName;

  @NonNull
  public final TextView paramVal;

  @NonNull
  public final TextView siUnit;

  private ItemParamBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paramCard, @NonNull TextView paramName,
      @NonNull TextView paramVal, @NonNull TextView siUnit) {
    this.rootView = rootView;
    this.paramCard = paramCard;
    this.paramName = paramName;
    this.paramVal = paramVal;
    this.siUnit = siUnit;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the view is added explicitly, and a null parent then fails at
    // addView.
    View root = inflater.inflate(R.layout.item_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamBinding bind(@NonNull View rootView) {
    // The root card is also exposed as paramCard.
    MaterialCardView paramCard = (MaterialCardView) rootView;

    // The card is cast before any id is set, so a root that is not a MaterialCardView throws
    // ClassCastException before any lookup runs. findChildViewById searches only the root's
    // children, which is why the card itself is taken by cast rather than looked up.
    int id;
    // Order is paramName, paramVal, siUnit; if paramVal and siUnit are both absent, the message
    // names paramVal.
    missingId: {
      id = R.id.paramName;
      TextView paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      id = R.id.paramVal;
      TextView paramVal = ViewBindings.findChildViewById(rootView, id);
      if (paramVal == null) {
        break missingId;
      }

      id = R.id.siUnit;
      TextView siUnit = ViewBindings.findChildViewById(rootView, id);
      if (siUnit == null) {
        break missingId;
      }

      // rootView and paramCard are the same object, so a change made through either one shows on
      // the same card.
      return new ItemParamBinding((MaterialCardView) rootView, paramCard, paramName, paramVal,
          siUnit);
    }
    // id still holds the id that returned null; it is turned into a full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
