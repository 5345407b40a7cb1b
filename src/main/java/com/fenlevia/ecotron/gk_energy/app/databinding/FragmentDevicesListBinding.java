/*
 * Holds typed references to the two required children of the fragment_devices_list layout, a
 * RecyclerView and a MaterialToolbar, plus its ConstraintLayout root. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up machines, then toolbar, and builds
 * the object only when both exist.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.appbar.MaterialToolbar;

@SuppressWarnings("NullableProblems")
public final class FragmentDevicesListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView machines;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentDevicesListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView machines, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.machines = machines;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDevicesListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the root keeps parent-based layout params; the optional
        // addView below attaches it.
        View root = inflater.inflate(R.layout.fragment_devices_list, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDevicesListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // machines is checked first, so if both views are absent the error names machines.
            id = R.id.machines;
            RecyclerView machines = ViewBindings.findChildViewById(rootView, id);
            if (machines == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new FragmentDevicesListBinding((ConstraintLayout) rootView, machines, toolbar);
        }
        // id still holds the ID of the failed lookup and is turned into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
