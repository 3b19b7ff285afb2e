package com.garnerex.aeps.feature.elralio.view.transactioncomplete;

import android.view.View;

/**
 * Click listener for views in {@link TransactionCompleteFragment}
 */

@SuppressWarnings("ALL")
public final class TransactionCompleteClickListener implements View.OnClickListener {

    public final TransactionCompleteFragment fragment;

    public final int actionType;

    public TransactionCompleteClickListener(TransactionCompleteFragment fragment, int actionType) {
        this.actionType = actionType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // actionType 0 prints, 1 shares and 2 sends the SMS. Any other value runs the home
        // handler, so a wrong value navigates home instead of failing.
        switch (actionType) {
            case 0: {
                TransactionCompleteFragment.onPrintClick(fragment, v);
                break;
            }
            case 1: {
                TransactionCompleteFragment.onShareClick(fragment, v);
                break;
            }
            case 2: {
                TransactionCompleteFragment.onSendSmsClick(fragment, v);
                break;
            }
            default: {
                TransactionCompleteFragment.onHomeClick(fragment, v);
                break;
            }
        }
    }
}
