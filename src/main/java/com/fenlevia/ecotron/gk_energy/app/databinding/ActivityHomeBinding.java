/*
 * Binds the activity_home layout to typed fields for its version text, its machine list, its
 * toolbar and its user id text. Inflating through either inflate overload or handing an existing
 * root to bind always ends in bind. bind returns an instance only after it has found all four
 * child views.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final TextView appVer;
    @NonNull
    public final RecyclerView machineRecyclerView;
    /**
     * The root is a RelativeLayout here, and getRoot returns it with that type.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView userId;

    /**
     * Reached only from bind, after each child has been found.
     */
    private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVer, @NonNull RecyclerView machineRecyclerView, @NonNull MaterialToolbar toolbar, @NonNull TextView userId) {
        this.rootView = rootView;
        this.appVer = appVer;
        this.machineRecyclerView = machineRecyclerView;
        this.toolbar = toolbar;
        this.userId = userId;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and then calls addView itself, so a non-null parent only
     * shapes the root's layout params. A true attachToParent with a null parent throws a
     * NullPointerException from addView.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks app_ver, machine_recycler_view, toolbar and user_id in that order. id always holds
     * the id being checked, so if toolbar is absent the exception names toolbar, even though the
     * two earlier views were found.
     */
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        int id = R.id.app_ver;
        TextView appVer = ViewBindings.findChildViewById(rootView, R.id.app_ver);
        if (appVer != null) {
            id = R.id.machine_recycler_view;
            RecyclerView machineRecyclerView = ViewBindings.findChildViewById(rootView, R.id.machine_recycler_view);
            if (machineRecyclerView != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    id = R.id.user_id;
                    TextView userId = ViewBindings.findChildViewById(rootView, R.id.user_id);
                    if (userId != null) {
                        // rootView must itself be a RelativeLayout, or this cast throws
                        // ClassCastException.
                        return new ActivityHomeBinding((RelativeLayout) rootView, appVer, machineRecyclerView, toolbar, userId);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into its
        // readable package:id/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
