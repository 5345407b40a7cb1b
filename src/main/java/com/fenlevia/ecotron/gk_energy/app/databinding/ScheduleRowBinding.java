/*
 * Binds the schedule_row card layout: five text views, a remove button, and the card root exposed
 * a second time as scheduledCardView. Both inflate methods end in bind, which looks up the
 * children in a fixed order. It takes scheduledCardView from the root itself rather than by a
 * lookup, and throws a NullPointerException naming the first missing id. Every field of a returned
 * binding is therefore non-null and fixed for its lifetime.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ScheduleRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView completionTimestampTextView;

  @NonNull
  public final TextView creationDateTextView;

  /**
   * Only the button reference is held; no click handling is attached in this class, so the caller
   * must wire it.
   */
  @NonNull
  public final MaterialButton removeScheduleButton;

  /**
   * Same object as rootView, because bind assigns it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final MaterialCardView scheduledCardView;

  @NonNull
  public final TextView scheduledTimestampTextView;

  @NonNull
  public final TextView turnOffHeader;

  @NonNull
  public final TextView turnOnHeader;

  /**
   * Private; bind is the only caller, and only after every lookup has succeeded.
   */
  private ScheduleRowBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView completionTimestampTextView, @NonNull TextView creationDateTextView,
      @NonNull MaterialButton removeScheduleButton, @NonNull MaterialCardView scheduledCardView,
      @NonNull TextView scheduledTimestampTextView, @NonNull TextView turnOffHeader,
      @NonNull TextView turnOnHeader) {
    this.rootView = rootView;
    this.completionTimestampTextView = completionTimestampTextView;
    this.creationDateTextView = creationDateTextView;
    this.removeScheduleButton = removeScheduleButton;
    this.scheduledCardView = scheduledCardView;
    this.scheduledTimestampTextView = scheduledTimestampTextView;
    this.turnOffHeader = turnOffHeader;
    this.turnOnHeader = turnOnHeader;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root is returned for bind; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.schedule_row, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order shown and break at the first null, so that order decides which id
    // is reported.
    missingId: {
      id = R.id.completion_timestamp_text_view;
      TextView completionTimestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (completionTimestampTextView == null) {
        break missingId;
      }

      id = R.id.creation_date_text_view;
      TextView creationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (creationDateTextView == null) {
        break missingId;
      }

      id = R.id.remove_schedule_button;
      MaterialButton removeScheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (removeScheduleButton == null) {
        break missingId;
      }

      // Set from the root instead of searched for, so it can never cause a break; its place
      // between the lookups does not change which id the error names.
      MaterialCardView scheduledCardView = (MaterialCardView) rootView;

      id = R.id.scheduled_timestamp_text_view;
      TextView scheduledTimestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTimestampTextView == null) {
        break missingId;
      }

      id = R.id.turn_off_header;
      TextView turnOffHeader = ViewBindings.findChildViewById(rootView, id);
      if (turnOffHeader == null) {
        break missingId;
      }

      id = R.id.turn_on_header;
      TextView turnOnHeader = ViewBindings.findChildViewById(rootView, id);
      if (turnOnHeader == null) {
        break missingId;
      }

      // rootView is cast again here, so getRoot() and scheduledCardView return the same card; a
      // non-MaterialCardView root fails with ClassCastException at the earlier cast.
      return new ScheduleRowBinding((MaterialCardView) rootView, completionTimestampTextView,
          creationDateTextView, removeScheduleButton, scheduledCardView, scheduledTimestampTextView,
          turnOffHeader, turnOnHeader);
    }
    // For example, if only turn_on_header is missing, the five earlier lookups and the cast
    // succeed, id ends as R.id.turn_on_header, and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
