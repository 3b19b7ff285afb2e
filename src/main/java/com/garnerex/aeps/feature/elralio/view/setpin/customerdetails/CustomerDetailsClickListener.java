/*
 * Sends clicks on the customer-details screen to the fragment's static verify or next handler,
 * chosen by the action code stored at construction.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.customerdetails;

import android.view.View;

/**
 * View click listener for {@link CustomerDetailsFragment}
 */

@SuppressWarnings("ALL")
public final class CustomerDetailsClickListener implements View.OnClickListener {

    public final CustomerDetailsFragment fragment;

    public final int actionType;

    public CustomerDetailsClickListener(CustomerDetailsFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Code 0 runs verify. Every other value runs next.
        switch (actionType) {
            case 0: {
                CustomerDetailsFragment.onVerifyClick(fragment, v);
                break;
            }
            default: {
                CustomerDetailsFragment.onNextClick(fragment, v);
                break;
            }
        }
    }
}
