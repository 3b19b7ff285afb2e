/*
 * Listener with two callbacks: a view click carrying its PaymentItem, and a PaymentItem selection.
 */
package com.zalmevex.apblib.payments.genrerics;

import android.view.View;

import payment.PaymentItem;

public interface ItemActionListener {
    void onItemClicked(View view, PaymentItem obj);

    void onItemSelected(PaymentItem payableBanks);
}
