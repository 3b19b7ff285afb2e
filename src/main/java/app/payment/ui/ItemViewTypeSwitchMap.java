/*
 * Builds a lookup from each PaymentType.ItemViewType ordinal to a fixed number from 1 to 4, so a
 * switch can branch on those numbers; ordinals of constants not listed keep 0.
 */
package app.payment.ui;

import com.zalmevex.apblib.payments.genrerics.PaymentType;

public abstract class ItemViewTypeSwitchMap {

    public static final int[] $SwitchMap$com$airtel$apblib$payments$genrerics$PaymentType$ItemViewType = new int[PaymentType.ItemViewType.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one missing constant leaves only
        // that slot at 0 and the remaining entries still fill.
        try {
            $SwitchMap$com$airtel$apblib$payments$genrerics$PaymentType$ItemViewType[PaymentType.ItemViewType.CUSTOMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airtel$apblib$payments$genrerics$PaymentType$ItemViewType[PaymentType.ItemViewType.CUSTOMER_SBA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airtel$apblib$payments$genrerics$PaymentType$ItemViewType[PaymentType.ItemViewType.RETAILER_MCASH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$airtel$apblib$payments$genrerics$PaymentType$ItemViewType[PaymentType.ItemViewType.RETAILER_CARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
