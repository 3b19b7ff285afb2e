package com.zalmevex.apblib.payments.genrerics;

import android.text.TextUtils;

public class PaymentType {

    public static enum ItemViewType {
        NONE(-1),
        CUSTOMER(0),
        CUSTOMER_SBA(1),
        RETAILER_MCASH(2),
        RETAILER_CARD(3);

       public static final int CUSTOMER_BANK = 1;
       public static final int RETAILERS = 2;
        int id;

        ItemViewType(int id) {
            this.id = id;
        }

        /**
         * Counts NONE too, so this is 5, not the 4 real types.
         */
        public static int getCount() {
            return values().length;
        }

        /**
         * Null or empty gives NONE. Other input is upper-cased before lookup, so "customer" matches
         * CUSTOMER. An unknown name gives NONE instead of throwing.
         */
        public static ItemViewType getItemViewType(String paymentType) {
            if (TextUtils.isEmpty(paymentType))
                return NONE;
            ItemViewType vType = NONE;
            try {
                vType = ItemViewType.valueOf(paymentType.toUpperCase());
            } catch (IllegalArgumentException e) {
                //ignore
            }
            return vType;
        }

        public static int getViewType(String paymentType) {
            ItemViewType vType = NONE;
            if (TextUtils.isEmpty(paymentType))
                return vType.getId();
            vType = getItemViewType(paymentType);
            return vType.getId();
        }

        public int getId() {
            return id;
        }

        /**
         * An id with no match, such as 4, returns null, not NONE. Only -1 maps to NONE.
         */
        public static ItemViewType getItemViewType(int id) {
            for (ItemViewType val : ItemViewType.values()) {
                if (id == val.id) {
                    return val;
                }
            }
            return null;
        }
    }
}
