package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds activity_garro_ro_update.xml.
 */
public final class ActivityGarroRoUpdateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imvBack;

    @NonNull
    public final ImageButton switchFlashlightButton;

    public ActivityGarroRoUpdateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imvBack,
            @NonNull ImageButton switchFlashlightButton) {
        this.rootView = rootView;
        this.imvBack = imvBack;
        this.switchFlashlightButton = switchFlashlightButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGarroRoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_garro_ro_update, null, false));
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static ActivityGarroRoUpdateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imv_back;
            ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
            if (imvBack == null) {
                break missingId;
            }

            id = R.id.switchFlashlightButton;
            ImageButton switchFlashlightButton = ViewBindings.findChildViewById(rootView, id);
            if (switchFlashlightButton == null) {
                break missingId;
            }

            return new ActivityGarroRoUpdateBinding((ConstraintLayout) rootView, imvBack, switchFlashlightButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
