package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pridelor.merchant.R;

/**
 * Binds fragment_change_mpin.xml.
 */
public final class FragmentChangeMpinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvChangeYourLabel;

    @NonNull
    public final TextView mpinLabel;

    @NonNull
    public final TextView tvToProceedLabel;

    @NonNull
    public final TextInputLayout tilOldMpin;

    @NonNull
    public final TextInputEditText etOldMpin;

    @NonNull
    public final TextInputLayout tilNewMpin;

    @NonNull
    public final TextInputEditText etNewMpin;

    @NonNull
    public final TextInputLayout tilConfirmMpin;

    @NonNull
    public final TextInputEditText etConfirmMpin;

    @NonNull
    public final Button btnSubmit;

    public FragmentChangeMpinBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvChangeYourLabel,
            @NonNull TextView mpinLabel,
            @NonNull TextView tvToProceedLabel,
            @NonNull TextInputLayout tilOldMpin,
            @NonNull TextInputEditText etOldMpin,
            @NonNull TextInputLayout tilNewMpin,
            @NonNull TextInputEditText etNewMpin,
            @NonNull TextInputLayout tilConfirmMpin,
            @NonNull TextInputEditText etConfirmMpin,
            @NonNull Button btnSubmit) {
        this.rootView = rootView;
        this.tvChangeYourLabel = tvChangeYourLabel;
        this.mpinLabel = mpinLabel;
        this.tvToProceedLabel = tvToProceedLabel;
        this.tilOldMpin = tilOldMpin;
        this.etOldMpin = etOldMpin;
        this.tilNewMpin = tilNewMpin;
        this.etNewMpin = etNewMpin;
        this.tilConfirmMpin = tilConfirmMpin;
        this.etConfirmMpin = etConfirmMpin;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangeMpinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_change_mpin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragmentChangeMpinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_change_your_label;
            TextView tvChangeYourLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeYourLabel == null) {
                break missingId;
            }

            id = R.id.mpin_label;
            TextView mpinLabel = ViewBindings.findChildViewById(rootView, id);
            if (mpinLabel == null) {
                break missingId;
            }

            id = R.id.tv_to_proceed_label;
            TextView tvToProceedLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvToProceedLabel == null) {
                break missingId;
            }

            id = R.id.til_old_mpin;
            TextInputLayout tilOldMpin = ViewBindings.findChildViewById(rootView, id);
            if (tilOldMpin == null) {
                break missingId;
            }

            id = R.id.et_old_mpin;
            TextInputEditText etOldMpin = ViewBindings.findChildViewById(rootView, id);
            if (etOldMpin == null) {
                break missingId;
            }

            id = R.id.til_new_mpin;
            TextInputLayout tilNewMpin = ViewBindings.findChildViewById(rootView, id);
            if (tilNewMpin == null) {
                break missingId;
            }

            id = R.id.et_new_mpin;
            TextInputEditText etNewMpin = ViewBindings.findChildViewById(rootView, id);
            if (etNewMpin == null) {
                break missingId;
            }

            id = R.id.til_confirm_mpin;
            TextInputLayout tilConfirmMpin = ViewBindings.findChildViewById(rootView, id);
            if (tilConfirmMpin == null) {
                break missingId;
            }

            id = R.id.et_confirm_mpin;
            TextInputEditText etConfirmMpin = ViewBindings.findChildViewById(rootView, id);
            if (etConfirmMpin == null) {
                break missingId;
            }

            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            return new FragmentChangeMpinBinding((ConstraintLayout) rootView, tvChangeYourLabel, mpinLabel, tvToProceedLabel, tilOldMpin, etOldMpin, tilNewMpin, etNewMpin, tilConfirmMpin, etConfirmMpin, btnSubmit);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
