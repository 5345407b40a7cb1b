/*
 * Binds the activity_mac_profile layout, whose only required child is the nav_host_fragment
 * container, under a ConstraintLayout root. Both inflate overloads end in bind, which either
 * returns the binding or throws when that container is absent.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class ActivityMacProfileBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView navHostFragment;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityMacProfileBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMacProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation; attaching happens
     * through addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ActivityMacProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mac_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required view there is no id variable to track; the throw names
     * nav_host_fragment directly.
     */
    @NonNull
    public static ActivityMacProfileBinding bind(@NonNull View rootView) {
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, R.id.nav_host_fragment);
        if (navHostFragment != null) {
            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new ActivityMacProfileBinding((ConstraintLayout) rootView, navHostFragment);
        }
        // Reached only when the container is missing; the message carries the package:id/entry
        // name of nav_host_fragment.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.nav_host_fragment)));
    }
}
