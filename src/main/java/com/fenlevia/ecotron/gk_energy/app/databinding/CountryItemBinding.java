/*
 * Binds one country entry layout whose root is itself a MaterialCardView holding an image and a
 * title. bind takes the root directly as the card and looks up only the two children, throwing
 * with the resource name of the first one missing. The inflate overloads create the view and then
 * call bind.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind fills both fields from the one root view.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  private CountryItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull ImageView img, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the card root; attaching happens only
    // through the addView below.
    View root = inflater.inflate(R.layout.country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    MaterialCardView card = (MaterialCardView) rootView;

    // The card was taken by casting the root above, so only img and title need lookups. A root
    // that is not a MaterialCardView fails at that cast before any lookup runs.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again here for the rootView parameter, so the same card object is passed
      // twice.
      return new CountryItemBinding((MaterialCardView) rootView, card, img, title);
    }
    // Only img or title can be reported here, since the card never goes through a lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
