package com.pridelor.merchant.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridelor.merchant.R;

/**
 * Binds item_form_calculative_group.xml.
 */
public final class ItemFormCalculativeGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvNetPayableAmt;

    public ItemFormCalculativeGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNetPayableAmt) {
        this.rootView = rootView;
        this.tvNetPayableAmt = tvNetPayableAmt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Every view is required; the first one missing is named in a NullPointerException.
     */
    @NonNull
    public static ItemFormCalculativeGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_net_payable_amt;
            TextView tvNetPayableAmt = ViewBindings.findChildViewById(rootView, id);
            if (tvNetPayableAmt == null) {
                break missingId;
            }

            return new ItemFormCalculativeGroupBinding((LinearLayout) rootView, tvNetPayableAmt);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
