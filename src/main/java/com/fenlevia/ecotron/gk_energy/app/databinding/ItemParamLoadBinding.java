/*
 * Binds the item_param_load layout: a card whose only looked-up child is a button. inflate builds
 * the layout and passes the root to bind, which takes the card by casting the root and resolves
 * the button by id. The same card object is returned by getRoot and held in paramCard.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemParamLoadBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView paramCard;

  /**
   * Here, paramName is a MaterialButton, not a TextView as in ItemParamBinding, even though both
   * use R.id.paramName.
   */
  @NonNull
  public final MaterialButton paramName;

  private ItemParamLoadBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView paramCard, @NonNull MaterialButton paramName) {
    this.rootView = rootView;
    this.paramCard = paramCard;
    this.paramName = paramName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParamLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParamLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_param_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParamLoadBinding bind(@NonNull View rootView) {
    // The root card is also exposed as paramCard.
    MaterialCardView paramCard = (MaterialCardView) rootView;

    // The card cast above happens before this, so a non-card root fails with ClassCastException
    // rather than with the missing-view message.
    int id;
    missingId: {
      id = R.id.paramName;
      MaterialButton paramName = ViewBindings.findChildViewById(rootView, id);
      if (paramName == null) {
        break missingId;
      }

      // The same card object is passed twice, as root and as paramCard.
      return new ItemParamLoadBinding((MaterialCardView) rootView, paramCard, paramName);
    }
    // With a single lookup, this is reached only when the paramName button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
