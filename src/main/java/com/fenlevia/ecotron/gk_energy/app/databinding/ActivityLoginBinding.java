/*
 * Binds the activity_login layout, a scrolling form, to typed fields: country image and text, a
 * line view, the login button and logo, the mobile input layout with its EditText, til1 and tv1.
 * Both inflate overloads pass their root to bind. bind checks the nine child ids one by one and
 * builds the instance only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    public final ImageView countryImg;
    @NonNull
    public final TextView countryTv;
    @NonNull
    public final View line;
    @NonNull
    public final MaterialButton loginBtn;
    @NonNull
    public final ImageView loginLogo;
    @NonNull
    public final TextInputLayout loginMobile;
    @NonNull
    public final EditText phoneEt;
    @NonNull
    public final MaterialCardView til1;
    @NonNull
    public final TextView tv1;
    /**
     * The top-level ScrollView of the layout; getRoot returns it with that type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Private, so the only way to get an instance is through bind, where each argument has already
     * been checked for null.
     */
    private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull ImageView countryImg, @NonNull TextView countryTv, @NonNull View line, @NonNull MaterialButton loginBtn, @NonNull ImageView loginLogo, @NonNull TextInputLayout loginMobile, @NonNull EditText phoneEt, @NonNull MaterialCardView til1, @NonNull TextView tv1) {
        this.rootView = rootView;
        this.countryImg = countryImg;
        this.countryTv = countryTv;
        this.line = line;
        this.loginBtn = loginBtn;
        this.loginLogo = loginLogo;
        this.loginMobile = loginMobile;
        this.phoneEt = phoneEt;
        this.til1 = til1;
        this.tv1 = tv1;
    }

    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attach set to false and attached afterwards by addView. A supplied
     * parent therefore only sets the root's layout params, while bind still gets the layout's own
     * root. attachToParent true needs a non-null parent, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of checks is countryImg, countryTv, line, login_btn, login_logo, login_mobile,
     * phoneEt, til1, tv1. Each later lookup runs only if the earlier ones succeeded, so the error
     * always reports the earliest missing view in that order.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Updated before each lookup; if, say, phoneEt is missing, id equals R.id.phoneEt when
        // control reaches the throw.
        int id = R.id.countryImg;
        ImageView countryImg = ViewBindings.findChildViewById(rootView, R.id.countryImg);
        if (countryImg != null) {
            id = R.id.countryTv;
            TextView countryTv = ViewBindings.findChildViewById(rootView, R.id.countryTv);
            if (countryTv != null) {
                id = R.id.line;
                // This one is kept as a plain View, so any widget type under that id is accepted.
                View line = ViewBindings.findChildViewById(rootView, R.id.line);
                if (line != null) {
                    id = R.id.login_btn;
                    MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, R.id.login_btn);
                    if (loginBtn != null) {
                        id = R.id.login_logo;
                        ImageView loginLogo = ViewBindings.findChildViewById(rootView, R.id.login_logo);
                        if (loginLogo != null) {
                            id = R.id.login_mobile;
                            TextInputLayout loginMobile = ViewBindings.findChildViewById(rootView, R.id.login_mobile);
                            if (loginMobile != null) {
                                id = R.id.phoneEt;
                                EditText phoneEt = ViewBindings.findChildViewById(rootView, R.id.phoneEt);
                                if (phoneEt != null) {
                                    id = R.id.til1;
                                    MaterialCardView til1 = ViewBindings.findChildViewById(rootView, R.id.til1);
                                    if (til1 != null) {
                                        id = R.id.tv1;
                                        TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
                                        if (tv1 != null) {
                                            // This cast makes the root's type a requirement too: a
                                            // root that is not a ScrollView throws
                                            // ClassCastException here.
                                            return new ActivityLoginBinding((ScrollView) rootView, countryImg, countryTv, line, loginBtn, loginLogo, loginMobile, phoneEt, til1, tv1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the remembered id into its package:id/entry name so the message says which view
        // the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
