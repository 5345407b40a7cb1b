/*
 * Binds the activity_main layout's image view and version text under a RelativeLayout root. Both
 * inflate overloads hand their root to bind. bind looks up the two children in order and either
 * returns the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final ImageView imageView;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView version;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView, @NonNull TextView version) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.version = version;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and then attaches with addView, so the parent only shapes
     * layout params; attachToParent true with a null parent fails in addView.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the id being checked; if imageView is found but version is not, id is R.id.version
        // at the throw.
        int id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView != null) {
            id = R.id.version;
            TextView version = ViewBindings.findChildViewById(rootView, R.id.version);
            if (version != null) {
                // The cast requires the root view itself to be a RelativeLayout; any other type
                // throws ClassCastException.
                return new ActivityMainBinding((RelativeLayout) rootView, imageView, version);
            }
        }
        // The message gives the package:id/entry name of whichever of the two views was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
