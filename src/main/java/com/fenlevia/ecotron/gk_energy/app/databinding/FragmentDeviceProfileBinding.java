/*
 * Binds the views of the fragment_device_profile layout to typed final fields, so callers skip
 * repeated ID lookups. inflate builds the view tree from the layout, optionally adds it to a
 * parent, then hands the root to bind. bind searches below the root for each required ID in a
 * fixed order and keeps the current ID in a local, so the first missing view can be named in the
 * exception. Only when every lookup succeeds does it call the private constructor, which stores
 * each reference once. The root SwipeRefreshLayout is stored twice, as rootView and as
 * swipeRefreshView.
 */
package com.fenlevia.ecotron.gk_energy.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlevia.ecotron.gk_energy.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * A view binding class for the fragment_device_profile layout.
 */
public final class FragmentDeviceProfileBinding implements ViewBinding {
    /**
     * The inflated layout root, returned by getRoot. bind fills it by casting the very view it was
     * given, so it is the same object as the public swipeRefreshView field; the two names never
     * hold different views.
     */
    private final SwipeRefreshLayout rootView;

    /**
     * Each public field below holds one view that bind found under the root, and each is set once
     * in the constructor. The field name is the camel-case form of its layout ID, so
     * address_card_view gives addressCardView. The lookup result is assigned to the declared type,
     * so the XML view must be that class or a subclass of it.
     */
    public final MaterialCardView addressCardView;

    /**
     * Although named like an edit field, this and the other ...EditTextView fields are typed
     * TextView, so only TextView members are reachable through the binding without a cast. An
     * EditText in the XML still fits, since it extends TextView.
     */
    public final TextView addressEditTextView;

    public final TextView addressFullTextView;

    public final TextView addressLimitTextView;

    /**
     * Typed AppBarLayout, as toolbarLayout below is typed CollapsingToolbarLayout. bind assigns
     * the lookup results to these types, so the XML elements with the app_bar and toolbar_layout
     * IDs must be those Material classes or subclasses of them.
     */
    public final AppBarLayout appBar;

    /**
     * From here, most entries follow one pattern: a MaterialCardView, a TextView whose ID ends in
     * edit_text_view, and a plain text view. This holds for block, country, crops, district, land
     * holding, language, mobile number, source type and state. Address instead has full and limit
     * text views, and name has only a card in this list.
     */
    public final MaterialCardView blockCardView;

    public final TextView blockEditTextView;

    public final TextView blockTextView;

    public final MaterialCardView countryEditCardView;

    public final TextView countryEditTextView;

    public final TextView countryTextView;

    public final MaterialCardView cropsEditCardView;

    public final TextView cropsEditTextView;

    public final TextView cropsTextView;

    /**
     * Standalone TextView for the cust_name ID, with no card or edit partner among these fields.
     */
    public final TextView custName;

    public final MaterialCardView districtCardView;

    public final TextView districtEditTextView;

    public final TextView districtTextView;

    /**
     * Declared between the district and land-holding entries and ahead of editProfileButton. The
     * field list, the constructor parameters and the lookup chain in bind all keep this same
     * position. A view added to the layout needs a matching entry in all three places.
     */
    public final ImageView fenleviaLogoImageView;

    public final MaterialButton editProfileButton;

    public final MaterialCardView landHoldingEditCardView;

    public final TextView landHoldingEditTextView;

    public final TextView landHoldingTextView;

    public final MaterialCardView languageCardView;

    public final TextView languageEditTextView;

    public final TextView languageTextView;

    public final MaterialCardView mobileNoEditCardView;

    public final TextView mobileNoEditTextView;

    public final TextView mobileNoTextView;

    /**
     * The card for name editing has no text fields beside it; the user name edit and text views
     * are declared last, after the toolbar.
     */
    public final MaterialCardView nameEditCardView;

    public final MaterialCardView sourceTypeCardView;

    public final TextView sourceTypeEditTextView;

    public final TextView sourceTypeTextView;

    public final MaterialCardView stateCardView;

    public final TextView stateEditTextView;

    public final TextView stateTextView;

    /**
     * Same reference as rootView, exposed publicly. bind gets it by casting the root, not by an ID
     * lookup, so it can never trigger the missing-view exception.
     */
    public final SwipeRefreshLayout swipeRefreshView;

    /**
     * Found by the to_be_expanded_view ID and typed FrameLayout; it is the first lookup bind makes
     * after the root cast.
     */
    public final FrameLayout toBeExpandedView;

    /**
     * Looked up by its own ID, separately from appBar. bind therefore only requires it to sit
     * somewhere below the root, not inside the app bar.
     */
    public final CollapsingToolbarLayout toolbarLayout;

    public final TextView userNameEditTextView;

    public final TextView userNameTextView;

    /**
     * Private, so instances come only from bind, which calls it after every lookup has returned
     * non-null; no field is ever null. Parameters are positional and many share a type, so
     * swapping two TextView arguments in the bind call would compile and silently wire the wrong
     * views. Keep the argument order identical to this list.
     */
    private FragmentDeviceProfileBinding(
            SwipeRefreshLayout rootView,
            MaterialCardView addressCardView,
            TextView addressEditTextView,
            TextView addressFullTextView,
            TextView addressLimitTextView,
            AppBarLayout appBar,
            MaterialCardView blockCardView,
            TextView blockEditTextView,
            TextView blockTextView,
            MaterialCardView countryEditCardView,
            TextView countryEditTextView,
            TextView countryTextView,
            MaterialCardView cropsEditCardView,
            TextView cropsEditTextView,
            TextView cropsTextView,
            TextView custName,
            MaterialCardView districtCardView,
            TextView districtEditTextView,
            TextView districtTextView,
            ImageView fenleviaLogoImageView,
            MaterialButton editProfileButton,
            MaterialCardView landHoldingEditCardView,
            TextView landHoldingEditTextView,
            TextView landHoldingTextView,
            MaterialCardView languageCardView,
            TextView languageEditTextView,
            TextView languageTextView,
            MaterialCardView mobileNoEditCardView,
            TextView mobileNoEditTextView,
            TextView mobileNoTextView,
            MaterialCardView nameEditCardView,
            MaterialCardView sourceTypeCardView,
            TextView sourceTypeEditTextView,
            TextView sourceTypeTextView,
            MaterialCardView stateCardView,
            TextView stateEditTextView,
            TextView stateTextView,
            SwipeRefreshLayout swipeRefreshView,
            FrameLayout toBeExpandedView,
            CollapsingToolbarLayout toolbarLayout,
            TextView userNameEditTextView,
            TextView userNameTextView) {
        this.rootView = rootView;
        this.addressCardView = addressCardView;
        this.addressEditTextView = addressEditTextView;
        this.addressFullTextView = addressFullTextView;
        this.addressLimitTextView = addressLimitTextView;
        this.appBar = appBar;
        this.blockCardView = blockCardView;
        this.blockEditTextView = blockEditTextView;
        this.blockTextView = blockTextView;
        this.countryEditCardView = countryEditCardView;
        this.countryEditTextView = countryEditTextView;
        this.countryTextView = countryTextView;
        this.cropsEditCardView = cropsEditCardView;
        this.cropsEditTextView = cropsEditTextView;
        this.cropsTextView = cropsTextView;
        this.custName = custName;
        this.districtCardView = districtCardView;
        this.districtEditTextView = districtEditTextView;
        this.districtTextView = districtTextView;
        this.fenleviaLogoImageView = fenleviaLogoImageView;
        this.editProfileButton = editProfileButton;
        this.landHoldingEditCardView = landHoldingEditCardView;
        this.landHoldingEditTextView = landHoldingEditTextView;
        this.landHoldingTextView = landHoldingTextView;
        this.languageCardView = languageCardView;
        this.languageEditTextView = languageEditTextView;
        this.languageTextView = languageTextView;
        this.mobileNoEditCardView = mobileNoEditCardView;
        this.mobileNoEditTextView = mobileNoEditTextView;
        this.mobileNoTextView = mobileNoTextView;
        this.nameEditCardView = nameEditCardView;
        this.sourceTypeCardView = sourceTypeCardView;
        this.sourceTypeEditTextView = sourceTypeEditTextView;
        this.sourceTypeTextView = sourceTypeTextView;
        this.stateCardView = stateCardView;
        this.stateEditTextView = stateEditTextView;
        this.stateTextView = stateTextView;
        this.swipeRefreshView = swipeRefreshView;
        this.toBeExpandedView = toBeExpandedView;
        this.toolbarLayout = toolbarLayout;
        this.userNameEditTextView = userNameEditTextView;
        this.userNameTextView = userNameTextView;
    }

    /**
     * Implements ViewBinding.getRoot with a narrower return type, so callers get the
     * SwipeRefreshLayout without casting. The value is the root created by inflate or passed to
     * bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and no attach. With no parent, LayoutInflater cannot build layout
     * params for the root from its layout_ attributes, so the caller must supply params when it
     * later adds the root to a container.
     */
    public static FragmentDeviceProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates fragment_device_profile and binds it. parent may be null only when attachToParent
     * is false; with true and a null parent, the addView call below throws a NullPointerException.
     */
    public static FragmentDeviceProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, but still gives parent so the inflater can build
        // layout params of the parent's type for the root. Any attaching is done by hand below, so
        // this method returns the binding rather than the parent that LayoutInflater returns when
        // it attaches.
        View root = inflater.inflate(R.layout.fragment_device_profile, parent, false);
        // Attachment happens before bind runs. If the layout lacks a required ID, bind throws
        // after the root has already been added to parent, and the root stays there.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends here, so a layout missing any required ID fails at inflation
        // time rather than at the first use of a field.
        return bind(root);
    }

    /**
     * Looks up every required view under rootView and fails on the first one that is absent.
     * Lookups run in the same alphabetical order as the fields. Only the first missing ID is ever
     * reported, even if several are gone. A view that is present but of a different class than
     * expected fails with ClassCastException on assignment, not the NullPointerException below.
     */
    public static FragmentDeviceProfileBinding bind(View rootView) {
        // Tracks the view currently being looked up so a missing one can be reported by name.
        int id = R.id.address_card_view;

        // Each level of the nest repeats one pattern: set id to the next ID, look that view up,
        // and enter the next level only if the result is non-null. A null at any level skips every
        // deeper level, leaves id on the ID that failed, and falls out of the nest to the throw at
        // the end. For example, if block_text_view is absent, id is set to it, the lookup returns
        // null, the check fails, and the message names block_text_view.
        MaterialCardView addressCardView = ViewBindings.findChildViewById(rootView, R.id.address_card_view);
        if (addressCardView != null) {
            // id is updated before the lookup, never after. Reversing these two steps would make a
            // failure report the previous view, which is present, instead of the missing one.
            id = R.id.address_edit_text_view;
            TextView addressEditTextView = ViewBindings.findChildViewById(rootView, R.id.address_edit_text_view);
            if (addressEditTextView != null) {
                id = R.id.address_full_text_view;
                TextView addressFullTextView = ViewBindings.findChildViewById(rootView, R.id.address_full_text_view);
                if (addressFullTextView != null) {
                    id = R.id.address_limit_text_view;
                    TextView addressLimitTextView = ViewBindings.findChildViewById(rootView, R.id.address_limit_text_view);
                    if (addressLimitTextView != null) {
                        id = R.id.app_bar;
                        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
                        if (appBar != null) {
                            id = R.id.block_card_view;
                            MaterialCardView blockCardView = ViewBindings.findChildViewById(rootView, R.id.block_card_view);
                            if (blockCardView != null) {
                                id = R.id.block_edit_text_view;
                                TextView blockEditTextView = ViewBindings.findChildViewById(rootView, R.id.block_edit_text_view);
                                if (blockEditTextView != null) {
                                    id = R.id.block_text_view;
                                    TextView blockTextView = ViewBindings.findChildViewById(rootView, R.id.block_text_view);
                                    if (blockTextView != null) {
                                        id = R.id.country_edit_card_view;
                                        MaterialCardView countryEditCardView = ViewBindings.findChildViewById(rootView, R.id.country_edit_card_view);
                                        if (countryEditCardView != null) {
                                            id = R.id.country_edit_text_view;
                                            TextView countryEditTextView = ViewBindings.findChildViewById(rootView, R.id.country_edit_text_view);
                                            if (countryEditTextView != null) {
                                                id = R.id.country_text_view;
                                                TextView countryTextView = ViewBindings.findChildViewById(rootView, R.id.country_text_view);
                                                if (countryTextView != null) {
                                                    id = R.id.crops_edit_card_view;
                                                    MaterialCardView cropsEditCardView = ViewBindings.findChildViewById(rootView, R.id.crops_edit_card_view);
                                                    if (cropsEditCardView != null) {
                                                        id = R.id.crops_edit_text_view;
                                                        TextView cropsEditTextView = ViewBindings.findChildViewById(rootView, R.id.crops_edit_text_view);
                                                        if (cropsEditTextView != null) {
                                                            id = R.id.crops_text_view;
                                                            TextView cropsTextView = ViewBindings.findChildViewById(rootView, R.id.crops_text_view);
                                                            if (cropsTextView != null) {
                                                                id = R.id.cust_name;
                                                                TextView custName = ViewBindings.findChildViewById(rootView, R.id.cust_name);
                                                                if (custName != null) {
                                                                    id = R.id.district_card_view;
                                                                    MaterialCardView districtCardView = ViewBindings.findChildViewById(rootView, R.id.district_card_view);
                                                                    if (districtCardView != null) {
                                                                        id = R.id.district_edit_text_view;
                                                                        TextView districtEditTextView = ViewBindings.findChildViewById(rootView, R.id.district_edit_text_view);
                                                                        if (districtEditTextView != null) {
                                                                            id = R.id.district_text_view;
                                                                            TextView districtTextView = ViewBindings.findChildViewById(rootView, R.id.district_text_view);
                                                                            if (districtTextView != null) {
                                                                                id = R.id.fenlevia_logo_image_view;
                                                                                ImageView fenleviaLogoImageView = ViewBindings.findChildViewById(rootView, R.id.fenlevia_logo_image_view);
                                                                                if (fenleviaLogoImageView != null) {
                                                                                    id = R.id.edit_profile_button;
                                                                                    // The edit button is looked up as MaterialButton.
                                                                                    // Changing it in the XML to a plain Button would
                                                                                    // fail at this assignment.
                                                                                    MaterialButton editProfileButton = ViewBindings.findChildViewById(rootView, R.id.edit_profile_button);
                                                                                    if (editProfileButton != null) {
                                                                                        id = R.id.land_holding_edit_card_view;
                                                                                        MaterialCardView landHoldingEditCardView = ViewBindings.findChildViewById(rootView, R.id.land_holding_edit_card_view);
                                                                                        if (landHoldingEditCardView != null) {
                                                                                            id = R.id.land_holding_edit_text_view;
                                                                                            TextView landHoldingEditTextView = ViewBindings.findChildViewById(rootView, R.id.land_holding_edit_text_view);
                                                                                            if (landHoldingEditTextView != null) {
                                                                                                id = R.id.land_holding_text_view;
                                                                                                TextView landHoldingTextView = ViewBindings.findChildViewById(rootView, R.id.land_holding_text_view);
                                                                                                if (landHoldingTextView != null) {
                                                                                                    id = R.id.language_card_view;
                                                                                                    MaterialCardView languageCardView = ViewBindings.findChildViewById(rootView, R.id.language_card_view);
                                                                                                    if (languageCardView != null) {
                                                                                                        id = R.id.language_edit_text_view;
                                                                                                        TextView languageEditTextView = ViewBindings.findChildViewById(rootView, R.id.language_edit_text_view);
                                                                                                        if (languageEditTextView != null) {
                                                                                                            id = R.id.language_text_view;
                                                                                                            TextView languageTextView = ViewBindings.findChildViewById(rootView, R.id.language_text_view);
                                                                                                            if (languageTextView != null) {
                                                                                                                id = R.id.mobile_no_edit_card_view;
                                                                                                                MaterialCardView mobileNoEditCardView = ViewBindings.findChildViewById(rootView, R.id.mobile_no_edit_card_view);
                                                                                                                if (mobileNoEditCardView != null) {
                                                                                                                    id = R.id.mobile_no_edit_text_view;
                                                                                                                    TextView mobileNoEditTextView = ViewBindings.findChildViewById(rootView, R.id.mobile_no_edit_text_view);
                                                                                                                    if (mobileNoEditTextView != null) {
                                                                                                                        id = R.id.mobile_no_text_view;
                                                                                                                        TextView mobileNoTextView = ViewBindings.findChildViewById(rootView, R.id.mobile_no_text_view);
                                                                                                                        if (mobileNoTextView != null) {
                                                                                                                            id = R.id.name_edit_card_view;
                                                                                                                            // Looked up and required like every other view even
                                                                                                                            // though no text views follow it, so removing this
                                                                                                                            // card from the XML fails the whole bind.
                                                                                                                            MaterialCardView nameEditCardView = ViewBindings.findChildViewById(rootView, R.id.name_edit_card_view);
                                                                                                                            if (nameEditCardView != null) {
                                                                                                                                id = R.id.source_type_card_view;
                                                                                                                                MaterialCardView sourceTypeCardView = ViewBindings.findChildViewById(rootView, R.id.source_type_card_view);
                                                                                                                                if (sourceTypeCardView != null) {
                                                                                                                                    id = R.id.source_type_edit_text_view;
                                                                                                                                    TextView sourceTypeEditTextView = ViewBindings.findChildViewById(rootView, R.id.source_type_edit_text_view);
                                                                                                                                    if (sourceTypeEditTextView != null) {
                                                                                                                                        id = R.id.source_type_text_view;
                                                                                                                                        TextView sourceTypeTextView = ViewBindings.findChildViewById(rootView, R.id.source_type_text_view);
                                                                                                                                        if (sourceTypeTextView != null) {
                                                                                                                                            id = R.id.state_card_view;
                                                                                                                                            MaterialCardView stateCardView = ViewBindings.findChildViewById(rootView, R.id.state_card_view);
                                                                                                                                            if (stateCardView != null) {
                                                                                                                                                id = R.id.state_edit_text_view;
                                                                                                                                                TextView stateEditTextView = ViewBindings.findChildViewById(rootView, R.id.state_edit_text_view);
                                                                                                                                                if (stateEditTextView != null) {
                                                                                                                                                    id = R.id.state_text_view;
                                                                                                                                                    TextView stateTextView = ViewBindings.findChildViewById(rootView, R.id.state_text_view);
                                                                                                                                                    if (stateTextView != null) {
                                                                                                                                                        // The root is cast rather than looked up, since
                                                                                                                                                        // findChildViewById searches below rootView, not
                                                                                                                                                        // rootView itself. The cast runs only after all
                                                                                                                                                        // earlier lookups succeed. id is not changed for
                                                                                                                                                        // this step, so if the root is not a
                                                                                                                                                        // SwipeRefreshLayout, the cast throws
                                                                                                                                                        // ClassCastException instead of reaching the
                                                                                                                                                        // missing-view message, with id still holding
                                                                                                                                                        // state_text_view.
                                                                                                                                                        SwipeRefreshLayout swipeRefreshView = (SwipeRefreshLayout) rootView;
                                                                                                                                                        // Lookups resume for the views declared after
                                                                                                                                                        // swipeRefreshView, keeping the field order.
                                                                                                                                                        id = R.id.to_be_expanded_view;
                                                                                                                                                        // Declared as FrameLayout, so any FrameLayout
                                                                                                                                                        // subclass in the XML is accepted. Switching the XML
                                                                                                                                                        // to another ViewGroup type breaks this assignment.
                                                                                                                                                        FrameLayout toBeExpandedView = ViewBindings.findChildViewById(rootView, R.id.to_be_expanded_view);
                                                                                                                                                        if (toBeExpandedView != null) {
                                                                                                                                                            id = R.id.toolbar_layout;
                                                                                                                                                            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
                                                                                                                                                            if (toolbarLayout != null) {
                                                                                                                                                                id = R.id.user_name_edit_text_view;
                                                                                                                                                                TextView userNameEditTextView = ViewBindings.findChildViewById(rootView, R.id.user_name_edit_text_view);
                                                                                                                                                                if (userNameEditTextView != null) {
                                                                                                                                                                    id = R.id.user_name_text_view;
                                                                                                                                                                    // Last lookup; reaching its non-null branch means
                                                                                                                                                                    // every required view exists under the root.
                                                                                                                                                                    TextView userNameTextView = ViewBindings.findChildViewById(rootView, R.id.user_name_text_view);
                                                                                                                                                                    if (userNameTextView != null) {
                                                                                                                                                                        // The cast root is passed twice, first as rootView
                                                                                                                                                                        // and again in the swipeRefreshView position. The
                                                                                                                                                                        // remaining arguments follow the constructor's
                                                                                                                                                                        // parameter order one for one.
                                                                                                                                                                        return new FragmentDeviceProfileBinding(swipeRefreshView, addressCardView, addressEditTextView, addressFullTextView, addressLimitTextView, appBar, blockCardView, blockEditTextView, blockTextView, countryEditCardView, countryEditTextView, countryTextView, cropsEditCardView, cropsEditTextView, cropsTextView, custName, districtCardView, districtEditTextView, districtTextView, fenleviaLogoImageView, editProfileButton, landHoldingEditCardView, landHoldingEditTextView, landHoldingTextView, languageCardView, languageEditTextView, languageTextView, mobileNoEditCardView, mobileNoEditTextView, mobileNoTextView, nameEditCardView, sourceTypeCardView, sourceTypeEditTextView, sourceTypeTextView, stateCardView, stateEditTextView, stateTextView, swipeRefreshView, toBeExpandedView, toolbarLayout, userNameEditTextView, userNameTextView);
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
        // Reached only when a lookup returned null, since success returns from inside the nest.
        // getResourceName turns the stored id into a package:type/entry string, so a missing
        // app_bar gives a message ending in :id/app_bar. Despite the NullPointerException type,
        // nothing here dereferenced null; the exception only reports which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
