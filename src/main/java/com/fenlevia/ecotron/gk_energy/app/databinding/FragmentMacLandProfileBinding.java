/*
 * Holds typed references to the required views of the fragment_mac_land_profile layout, whose root
 * is a ScrollView rather than a ConstraintLayout. Callers use one of the two inflate overloads or
 * call bind on an existing root, and both paths end in bind. bind looks up six IDs in a fixed
 * order and throws on the first one that is missing. sourceTypeEt is the only field typed as an
 * editable text view; the four profile fields are TextInputLayout containers.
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

@SuppressWarnings("NullableProblems")
public final class FragmentMacLandProfileBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the root to that class. getRoot returns this same
     * instance, so hosts get the scrolling container itself.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton finishBtn;

    @NonNull
    public final TextInputLayout profileCrop;

    @NonNull
    public final TextInputLayout profileLandHolding;

    @NonNull
    public final TextInputLayout profileLanguage;

    @NonNull
    public final TextInputLayout profileSourceType;

    /**
     * Bound by its own ID, separate from the TextInputLayout lookups. A layout that keeps those
     * containers but drops or renames source_type_et still fails binding.
     */
    @NonNull
    public final AutoCompleteTextView sourceTypeEt;

    private FragmentMacLandProfileBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton finishBtn, @NonNull TextInputLayout profileCrop,
            @NonNull TextInputLayout profileLandHolding, @NonNull TextInputLayout profileLanguage,
            @NonNull TextInputLayout profileSourceType,
            @NonNull AutoCompleteTextView sourceTypeEt) {
        this.rootView = rootView;
        this.finishBtn = finishBtn;
        this.profileCrop = profileCrop;
        this.profileLandHolding = profileLandHolding;
        this.profileLanguage = profileLanguage;
        this.profileSourceType = profileSourceType;
        this.sourceTypeEt = sourceTypeEt;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMacLandProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMacLandProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater build layout params from parent without attaching, so
        // root is always the ScrollView itself and not parent.
        View root = inflater.inflate(R.layout.fragment_mac_land_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMacLandProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Example: with finish_btn present but profileCrop absent, the second lookup breaks
            // out with id equal to R.id.profileCrop, and that name appears in the exception.
            id = R.id.finish_btn;
            MaterialButton finishBtn = ViewBindings.findChildViewById(rootView, id);
            if (finishBtn == null) {
                break missingId;
            }

            id = R.id.profileCrop;
            TextInputLayout profileCrop = ViewBindings.findChildViewById(rootView, id);
            if (profileCrop == null) {
                break missingId;
            }

            id = R.id.profileLandHolding;
            TextInputLayout profileLandHolding = ViewBindings.findChildViewById(rootView, id);
            if (profileLandHolding == null) {
                break missingId;
            }

            id = R.id.profileLanguage;
            TextInputLayout profileLanguage = ViewBindings.findChildViewById(rootView, id);
            if (profileLanguage == null) {
                break missingId;
            }

            id = R.id.profileSourceType;
            TextInputLayout profileSourceType = ViewBindings.findChildViewById(rootView, id);
            if (profileSourceType == null) {
                break missingId;
            }

            // Checked last, so its absence is reported only when all five earlier IDs were found.
            id = R.id.source_type_et;
            AutoCompleteTextView sourceTypeEt = ViewBindings.findChildViewById(rootView, id);
            if (sourceTypeEt == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The ScrollView cast throws
            // ClassCastException if the root is some other type.
            return new FragmentMacLandProfileBinding((ScrollView) rootView, finishBtn, profileCrop,
                    profileLandHolding, profileLanguage, profileSourceType, sourceTypeEt);
        }
        // getResourceName turns the numeric ID into its full package:id/entry name so the
        // exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
