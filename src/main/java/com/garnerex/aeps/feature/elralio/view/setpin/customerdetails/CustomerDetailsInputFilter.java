/*
 * Hands every text-filter call to the customer-details fragment's static filter, so all of the
 * filtering rules live there.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.customerdetails;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for {@link CustomerDetailsFragment}
 */

@SuppressWarnings("ALL")
public final class CustomerDetailsInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Under the InputFilter contract, returning null keeps the typed text and returning a
        // sequence replaces the span from start to end.
        return CustomerDetailsFragment.filterInput(source, start, end, dest, dstart, dend);
    }
}
