/*
 * Holds one MerchantResponse in a final field set by the constructor.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class AccountHolder {
    public final MerchantResponse source;

    public AccountHolder(MerchantResponse source) {
        this.source = source;
    }
}
