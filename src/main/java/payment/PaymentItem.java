package payment;

import com.zalmevex.apblib.payments.genrerics.ItemComparator;

/**
 * One row of the payment options list. viewType picks the row layout the adapter creates for it.
 */
public abstract class PaymentItem extends ItemComparator {
    public int viewType;
}
