/*
 * Holds one MerchantResponse in a final field set by the constructor.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class ResponseHolder {
    public final MerchantResponse source;

    public ResponseHolder(MerchantResponse source) {
        this.source = source;
    }
}
