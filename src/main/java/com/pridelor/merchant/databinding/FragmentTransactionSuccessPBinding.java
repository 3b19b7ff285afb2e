package com.pridelor.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridelor.merchant.R;

/**
 * Binds fragment_transaction_success_p.xml.
 */
public final class FragmentTransactionSuccessPBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public FragmentTransactionSuccessPBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransactionSuccessPBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transaction_success_p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static FragmentTransactionSuccessPBinding bind(@NonNull View rootView) {
        return new FragmentTransactionSuccessPBinding((LinearLayout) rootView);
    }
}
