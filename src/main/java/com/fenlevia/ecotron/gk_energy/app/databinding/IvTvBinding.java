/*
 * Binds the iv_tv card layout, exposing the root card twice, as getRoot() and as card, together
 * with a text view under R.id.fragSize. Both inflate methods end in bind. bind takes the card from
 * the root view without a lookup and then searches only for fragSize, so a missing fragSize is the
 * one case that reaches the NullPointerException.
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

public final class IvTvBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView: bind fills this field by casting the root itself, not by searching
   * for a child.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView fragSize;

  private IvTvBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull TextView fragSize) {
    this.rootView = rootView;
    this.card = card;
    this.fragSize = fragSize;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IvTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IvTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the card root that bind expects, not parent.
    View root = inflater.inflate(R.layout.iv_tv, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IvTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is not yet assigned here, which still compiles because the only break comes after id =
      // R.id.fragSize; a root that is not a MaterialCardView throws ClassCastException at this
      // cast.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.fragSize;
      TextView fragSize = ViewBindings.findChildViewById(rootView, id);
      if (fragSize == null) {
        break missingId;
      }

      return new IvTvBinding((MaterialCardView) rootView, card, fragSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
