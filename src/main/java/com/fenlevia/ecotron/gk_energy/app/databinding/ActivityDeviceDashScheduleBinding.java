/*
 * Holds typed references to the views of the activity_device_dash_schedule layout, so the screen
 * that uses it needs no id lookups of its own. A caller either inflates the layout through one of
 * the two inflate overloads or passes an already inflated root to bind. Both routes end in bind,
 * which looks up the ten required child views in a fixed order. Only when every one is found does
 * it call the private constructor. The result keeps the root and each child in final fields, so it
 * stays tied to that one view tree.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ActivityDeviceDashScheduleBinding implements ViewBinding {
    @NonNull
    public final TextView addDateTextView;
    @NonNull
    public final TextView addOffTime;
    @NonNull
    public final TextView addOnTime;
    @NonNull
    public final MaterialCheckBox addRepeatCheckBox;
    @NonNull
    public final ImageView fenleviaLogoImageView;
    @NonNull
    public final MaterialButton finishButton;
    @NonNull
    public final TextView machineNameTextView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView turnOffTextView;
    @NonNull
    public final TextView turnOnTextView;
    @NonNull
    public final ImageView wifiConnectivityImageView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before getting here.
     */
    private ActivityDeviceDashScheduleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addDateTextView, @NonNull TextView addOffTime, @NonNull TextView addOnTime, @NonNull MaterialCheckBox addRepeatCheckBox, @NonNull ImageView fenleviaLogoImageView, @NonNull MaterialButton finishButton, @NonNull TextView machineNameTextView, @NonNull TextView turnOffTextView, @NonNull TextView turnOnTextView, @NonNull ImageView wifiConnectivityImageView) {
        this.rootView = rootView;
        this.addDateTextView = addDateTextView;
        this.addOffTime = addOffTime;
        this.addOnTime = addOnTime;
        this.addRepeatCheckBox = addRepeatCheckBox;
        this.fenleviaLogoImageView = fenleviaLogoImageView;
        this.finishButton = finishButton;
        this.machineNameTextView = machineNameTextView;
        this.turnOffTextView = turnOffTextView;
        this.turnOnTextView = turnOnTextView;
        this.wifiConnectivityImageView = wifiConnectivityImageView;
    }

    /**
     * Returns the very object bind received, not a copy or a wrapper.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityDeviceDashScheduleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false and then added by hand. The parent
     * therefore only supplies layout params for the root, and bind still receives the layout's own
     * root rather than the parent. When attachToParent is true the parent must be non-null, or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityDeviceDashScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_device_dash_schedule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success branch of the one before, so the first null ends
     * the chain and falls through to the throw below. Example: if add_date_text_view and
     * add_off_time are found but add_on_time is absent, id holds R.id.add_on_time at the throw,
     * and the message names that entry.
     */
    @NonNull
    public static ActivityDeviceDashScheduleBinding bind(@NonNull View rootView) {
        // Reassigned just before every lookup so the failure message names the view that was
        // missing, not the last one that was found.
        int id = R.id.add_date_text_view;
        TextView addDateTextView = ViewBindings.findChildViewById(rootView, R.id.add_date_text_view);
        if (addDateTextView != null) {
            id = R.id.add_off_time;
            TextView addOffTime = ViewBindings.findChildViewById(rootView, R.id.add_off_time);
            if (addOffTime != null) {
                id = R.id.add_on_time;
                TextView addOnTime = ViewBindings.findChildViewById(rootView, R.id.add_on_time);
                if (addOnTime != null) {
                    id = R.id.add_repeat_check_box;
                    // The lookups assume the layout declares these ids with matching view types; a
                    // different widget under the same id fails with a ClassCastException rather
                    // than the missing-view message.
                    MaterialCheckBox addRepeatCheckBox = ViewBindings.findChildViewById(rootView, R.id.add_repeat_check_box);
                    if (addRepeatCheckBox != null) {
                        id = R.id.fenlevia_logo_image_view;
                        ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, R.id.fenlevia_logo_image_view);
                        if (fenleviaLogoImageView != null) {
                            id = R.id.finish_button;
                            MaterialButton finishButton = ViewBindings.findChildViewById(rootView, R.id.finish_button);
                            if (finishButton != null) {
                                id = R.id.machine_name_text_view;
                                TextView machineNameTextView = ViewBindings.findChildViewById(rootView, R.id.machine_name_text_view);
                                if (machineNameTextView != null) {
                                    id = R.id.turn_off_text_view;
                                    TextView turnOffTextView = ViewBindings.findChildViewById(rootView, R.id.turn_off_text_view);
                                    if (turnOffTextView != null) {
                                        id = R.id.turn_on_text_view;
                                        TextView turnOnTextView = ViewBindings.findChildViewById(rootView, R.id.turn_on_text_view);
                                        if (turnOnTextView != null) {
                                            id = R.id.wifi_connectivity_image_view;
                                            ImageView wifiConnectivityImageView = ViewBindings.findChildViewById(rootView, R.id.wifi_connectivity_image_view);
                                            if (wifiConnectivityImageView != null) {
                                                // The cast requires rootView itself to be a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException even when all ten children
                                                // exist.
                                                return new ActivityDeviceDashScheduleBinding((ConstraintLayout) rootView, addDateTextView, addOffTime, addOnTime, addRepeatCheckBox, fenleviaLogoImageView, finishButton, machineNameTextView, turnOffTextView, turnOnTextView, wifiConnectivityImageView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:id/entry form for the
        // message. The method signals a layout mismatch with a NullPointerException even though
        // rootView itself is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
