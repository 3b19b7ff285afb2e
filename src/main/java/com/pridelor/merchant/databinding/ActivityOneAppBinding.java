package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds activity_one_app.xml.
 */
public final class ActivityOneAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnMerchant;

    @NonNull
    public final Button btnRetailer;

    public ActivityOneAppBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnMerchant,
            @NonNull Button btnRetailer) {
        this.rootView = rootView;
        this.btnMerchant = btnMerchant;
        this.btnRetailer = btnRetailer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOneAppBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_one_app, null, false));
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static ActivityOneAppBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_merchant;
            Button btnMerchant = ViewBindings.findChildViewById(rootView, id);
            if (btnMerchant == null) {
                break missingId;
            }

            id = R.id.btn_retailer;
            Button btnRetailer = ViewBindings.findChildViewById(rootView, id);
            if (btnRetailer == null) {
                break missingId;
            }

            return new ActivityOneAppBinding((LinearLayout) rootView, btnMerchant, btnRetailer);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
