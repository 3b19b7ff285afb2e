/*
 * Holds one MerchantResponse in a final field set by the constructor.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class TokenHolder {
    public final MerchantResponse source;

    public TokenHolder(MerchantResponse source) {
        this.source = source;
    }
}
