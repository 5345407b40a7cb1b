/*
 * Holds typed references to the views of the fragment_device_settings layout, so callers reach
 * each widget without their own ID lookups. Callers use one of the inflate overloads, which
 * inflate the layout and pass the new root to bind, or they call bind directly on a root that
 * already exists. bind resolves each required child ID in field order. It then either builds the
 * object with all 32 views or throws, naming the first ID it could not find. getRoot hands back
 * the same ConstraintLayout root that bind received, and every reference stays tied to that one
 * view tree.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.card.MaterialCardView;

@SuppressWarnings("NullableProblems")
public final class FragmentDeviceSettingsBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot. Its type is ConstraintLayout because bind casts
     * the root to that class, so a layout whose root changes type fails at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor and never reassigned. Inflating the layout
     * again therefore needs a new binding object; it cannot reuse this one.
     */
    @NonNull
    public final MaterialCardView amrIntegrationButton;

    @NonNull
    public final TextView amrIntegrationDescTextView;

    @NonNull
    public final TextView amrIntegrationTextView;

    @NonNull
    public final ImageView bluetoothIcon;

    /**
     * Typed as a plain Button, unlike the card fields. The view carrying R.id.button2 must be a
     * Button or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Button button2;

    @NonNull
    public final MaterialCardView driveFotaButton;

    @NonNull
    public final TextView driveFotaDescTextView;

    @NonNull
    public final TextView driveFotaTextView;

    @NonNull
    public final ImageView fenleviaLogoImageView;

    @NonNull
    public final MaterialCardView filetransferButton;

    @NonNull
    public final TextView filetransferDescTextView;

    @NonNull
    public final TextView filetransferTextView;

    /**
     * fotaTextView stands alone, without the card and description pair that most other text fields
     * here belong to. It is still required, so removing it from the layout breaks binding.
     */
    @NonNull
    public final TextView fotaTextView;

    @NonNull
    public final TextView machineNameTextView;

    @NonNull
    public final MaterialCardView motorIdentityRunButton;

    @NonNull
    public final TextView motorIdentityRunDescTextView;

    @NonNull
    public final TextView motorIdentityRunTextView;

    @NonNull
    public final ImageView paramInfo;

    @NonNull
    public final MaterialCardView rmuFotaButton;

    @NonNull
    public final TextView rmuFotaDescTextView;

    @NonNull
    public final TextView rmuVersion;

    /**
     * Has no paired TextView fields. Removing or renaming its ID in the layout fails bind at this
     * lookup, after all earlier lookups have passed.
     */
    @NonNull
    public final MaterialCardView switchDevicesButton;

    @NonNull
    public final MaterialCardView syncDataButton;

    @NonNull
    public final TextView syncDataDescTextView;

    @NonNull
    public final TextView syncDataTextView;

    @NonNull
    public final MaterialCardView updateDeviceInfoButton;

    @NonNull
    public final TextView updateDeviceInfoDescTextView;

    @NonNull
    public final TextView updateDeviceInfoTextView;

    @NonNull
    public final MaterialCardView updateEcotronButton;

    @NonNull
    public final TextView updateEcotronDescTextView;

    @NonNull
    public final TextView updateEcotronTextView;

    @NonNull
    public final ImageView wifiConnectivityImageView;

    /**
     * Private, so instances come only from bind, directly or through inflate, which guarantees
     * every argument was found. Many parameters share the TextView or MaterialCardView type, so a
     * swapped argument order would compile without error.
     */
    private FragmentDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView amrIntegrationButton,
            @NonNull TextView amrIntegrationDescTextView, @NonNull TextView amrIntegrationTextView,
            @NonNull ImageView bluetoothIcon, @NonNull Button button2,
            @NonNull MaterialCardView driveFotaButton, @NonNull TextView driveFotaDescTextView,
            @NonNull TextView driveFotaTextView, @NonNull ImageView fenleviaLogoImageView,
            @NonNull MaterialCardView filetransferButton,
            @NonNull TextView filetransferDescTextView, @NonNull TextView filetransferTextView,
            @NonNull TextView fotaTextView, @NonNull TextView machineNameTextView,
            @NonNull MaterialCardView motorIdentityRunButton,
            @NonNull TextView motorIdentityRunDescTextView,
            @NonNull TextView motorIdentityRunTextView, @NonNull ImageView paramInfo,
            @NonNull MaterialCardView rmuFotaButton, @NonNull TextView rmuFotaDescTextView,
            @NonNull TextView rmuVersion, @NonNull MaterialCardView switchDevicesButton,
            @NonNull MaterialCardView syncDataButton, @NonNull TextView syncDataDescTextView,
            @NonNull TextView syncDataTextView, @NonNull MaterialCardView updateDeviceInfoButton,
            @NonNull TextView updateDeviceInfoDescTextView,
            @NonNull TextView updateDeviceInfoTextView, @NonNull MaterialCardView updateEcotronButton,
            @NonNull TextView updateEcotronDescTextView, @NonNull TextView updateEcotronTextView,
            @NonNull ImageView wifiConnectivityImageView) {
        // Assignments match the parameters one to one and follow the same order as bind's lookups.
        this.rootView = rootView;
        this.amrIntegrationButton = amrIntegrationButton;
        this.amrIntegrationDescTextView = amrIntegrationDescTextView;
        this.amrIntegrationTextView = amrIntegrationTextView;
        this.bluetoothIcon = bluetoothIcon;
        this.button2 = button2;
        this.driveFotaButton = driveFotaButton;
        this.driveFotaDescTextView = driveFotaDescTextView;
        this.driveFotaTextView = driveFotaTextView;
        this.fenleviaLogoImageView = fenleviaLogoImageView;
        this.filetransferButton = filetransferButton;
        this.filetransferDescTextView = filetransferDescTextView;
        this.filetransferTextView = filetransferTextView;
        this.fotaTextView = fotaTextView;
        this.machineNameTextView = machineNameTextView;
        this.motorIdentityRunButton = motorIdentityRunButton;
        this.motorIdentityRunDescTextView = motorIdentityRunDescTextView;
        this.motorIdentityRunTextView = motorIdentityRunTextView;
        this.paramInfo = paramInfo;
        this.rmuFotaButton = rmuFotaButton;
        this.rmuFotaDescTextView = rmuFotaDescTextView;
        this.rmuVersion = rmuVersion;
        this.switchDevicesButton = switchDevicesButton;
        this.syncDataButton = syncDataButton;
        this.syncDataDescTextView = syncDataDescTextView;
        this.syncDataTextView = syncDataTextView;
        this.updateDeviceInfoButton = updateDeviceInfoButton;
        this.updateDeviceInfoDescTextView = updateDeviceInfoDescTextView;
        this.updateDeviceInfoTextView = updateDeviceInfoTextView;
        this.updateEcotronButton = updateEcotronButton;
        this.updateEcotronDescTextView = updateEcotronDescTextView;
        this.updateEcotronTextView = updateEcotronTextView;
        this.wifiConnectivityImageView = wifiConnectivityImageView;
    }

    /**
     * Returns the exact instance given to bind, cast once at construction; no view is created or
     * copied here.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params derived from a parent and is not
     * attached anywhere. The caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. If attachToParent is true and parent
     * is null, the addView call below throws NullPointerException.
     */
    @NonNull
    public static FragmentDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false even when attaching lets the inflater use parent to build the root's
        // layout params without adding it yet. The manual addView then attaches it, so root is
        // always the layout's own top view and never parent, which inflate would return if asked
        // to attach.
        View root = inflater.inflate(R.layout.fragment_device_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing ID throws only after the root has already been
        // added to parent.
        return bind(root);
    }

    /**
     * Accepts any view, inflated here or elsewhere. That view must be a ConstraintLayout with
     * every required ID beneath it, otherwise this method throws.
     */
    @NonNull
    public static FragmentDeviceSettingsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID whose
        // lookup failed.
        int id;
        // The first null lookup breaks out of this block and skips both the remaining lookups and
        // the constructor. Only one missing ID is ever reported, even when several are absent.
        missingId: {
            id = R.id.amr_integration_button;
            // The result type comes from the variable it is assigned to. A view of a different
            // class at this ID therefore fails with ClassCastException, not with the missing-view
            // error below.
            MaterialCardView amrIntegrationButton = ViewBindings.findChildViewById(rootView, id);
            if (amrIntegrationButton == null) {
                break missingId;
            }

            id = R.id.amr_integration_desc_text_view;
            TextView amrIntegrationDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (amrIntegrationDescTextView == null) {
                break missingId;
            }

            id = R.id.amr_integration_text_view;
            TextView amrIntegrationTextView = ViewBindings.findChildViewById(rootView, id);
            if (amrIntegrationTextView == null) {
                break missingId;
            }

            id = R.id.bluetoothIcon;
            ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothIcon == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.drive_fota_button;
            MaterialCardView driveFotaButton = ViewBindings.findChildViewById(rootView, id);
            if (driveFotaButton == null) {
                break missingId;
            }

            id = R.id.drive_fota_desc_text_view;
            TextView driveFotaDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveFotaDescTextView == null) {
                break missingId;
            }

            id = R.id.drive_fota_text_view;
            TextView driveFotaTextView = ViewBindings.findChildViewById(rootView, id);
            if (driveFotaTextView == null) {
                break missingId;
            }

            id = R.id.fenlevia_logo_image_view;
            ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, id);
            if (fenleviaLogoImageView == null) {
                break missingId;
            }

            id = R.id.filetransfer_button;
            MaterialCardView filetransferButton = ViewBindings.findChildViewById(rootView, id);
            if (filetransferButton == null) {
                break missingId;
            }

            id = R.id.filetransfer_desc_text_view;
            TextView filetransferDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (filetransferDescTextView == null) {
                break missingId;
            }

            id = R.id.filetransfer_text_view;
            TextView filetransferTextView = ViewBindings.findChildViewById(rootView, id);
            if (filetransferTextView == null) {
                break missingId;
            }

            // Lookups follow field order, not on-screen order, and that order decides which ID is
            // named when more than one is missing.
            id = R.id.fota_text_view;
            TextView fotaTextView = ViewBindings.findChildViewById(rootView, id);
            if (fotaTextView == null) {
                break missingId;
            }

            id = R.id.machine_name_text_view;
            TextView machineNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (machineNameTextView == null) {
                break missingId;
            }

            id = R.id.motor_identity_run_button;
            MaterialCardView motorIdentityRunButton = ViewBindings.findChildViewById(rootView, id);
            if (motorIdentityRunButton == null) {
                break missingId;
            }

            id = R.id.motor_identity_run_desc_text_view;
            TextView motorIdentityRunDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (motorIdentityRunDescTextView == null) {
                break missingId;
            }

            id = R.id.motor_identity_run_text_view;
            TextView motorIdentityRunTextView = ViewBindings.findChildViewById(rootView, id);
            if (motorIdentityRunTextView == null) {
                break missingId;
            }

            id = R.id.param_info;
            ImageView paramInfo = ViewBindings.findChildViewById(rootView, id);
            if (paramInfo == null) {
                break missingId;
            }

            id = R.id.rmu_fota_button;
            MaterialCardView rmuFotaButton = ViewBindings.findChildViewById(rootView, id);
            if (rmuFotaButton == null) {
                break missingId;
            }

            id = R.id.rmu_fota_desc_text_view;
            TextView rmuFotaDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (rmuFotaDescTextView == null) {
                break missingId;
            }

            id = R.id.rmuVersion;
            TextView rmuVersion = ViewBindings.findChildViewById(rootView, id);
            if (rmuVersion == null) {
                break missingId;
            }

            id = R.id.switch_devices_button;
            MaterialCardView switchDevicesButton = ViewBindings.findChildViewById(rootView, id);
            if (switchDevicesButton == null) {
                break missingId;
            }

            id = R.id.sync_data_button;
            MaterialCardView syncDataButton = ViewBindings.findChildViewById(rootView, id);
            if (syncDataButton == null) {
                break missingId;
            }

            id = R.id.sync_data_desc_text_view;
            TextView syncDataDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncDataDescTextView == null) {
                break missingId;
            }

            id = R.id.sync_data_text_view;
            TextView syncDataTextView = ViewBindings.findChildViewById(rootView, id);
            if (syncDataTextView == null) {
                break missingId;
            }

            id = R.id.update_device_info_button;
            MaterialCardView updateDeviceInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (updateDeviceInfoButton == null) {
                break missingId;
            }

            id = R.id.update_device_info_desc_text_view;
            TextView updateDeviceInfoDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateDeviceInfoDescTextView == null) {
                break missingId;
            }

            id = R.id.update_device_info_text_view;
            TextView updateDeviceInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateDeviceInfoTextView == null) {
                break missingId;
            }

            id = R.id.update_ecotron_button;
            MaterialCardView updateEcotronButton = ViewBindings.findChildViewById(rootView, id);
            if (updateEcotronButton == null) {
                break missingId;
            }

            id = R.id.update_ecotron_desc_text_view;
            TextView updateEcotronDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateEcotronDescTextView == null) {
                break missingId;
            }

            id = R.id.update_ecotron_text_view;
            TextView updateEcotronTextView = ViewBindings.findChildViewById(rootView, id);
            if (updateEcotronTextView == null) {
                break missingId;
            }

            id = R.id.wifi_connectivity_image_view;
            ImageView wifiConnectivityImageView = ViewBindings.findChildViewById(rootView, id);
            if (wifiConnectivityImageView == null) {
                break missingId;
            }

            // Reached only when all 32 lookups succeeded. The cast throws ClassCastException if
            // rootView is some other ViewGroup.
            return new FragmentDeviceSettingsBinding((ConstraintLayout) rootView, amrIntegrationButton,
                    amrIntegrationDescTextView, amrIntegrationTextView, bluetoothIcon, button2,
                    driveFotaButton, driveFotaDescTextView, driveFotaTextView, fenleviaLogoImageView,
                    filetransferButton, filetransferDescTextView, filetransferTextView, fotaTextView,
                    machineNameTextView, motorIdentityRunButton, motorIdentityRunDescTextView,
                    motorIdentityRunTextView, paramInfo, rmuFotaButton, rmuFotaDescTextView, rmuVersion,
                    switchDevicesButton, syncDataButton, syncDataDescTextView, syncDataTextView,
                    updateDeviceInfoButton, updateDeviceInfoDescTextView, updateDeviceInfoTextView,
                    updateEcotronButton, updateEcotronDescTextView, updateEcotronTextView,
                    wifiConnectivityImageView);
        }
        // Example: if the layout holds the first four views but lacks button2, the fifth lookup
        // returns null and id still equals R.id.button2. getResourceName then gives its full name
        // in package:id/button2 form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, so code that wants to catch a missing-view
        // error must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
