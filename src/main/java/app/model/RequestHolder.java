/*
 * Wraps a single MerchantResponse, fixed at construction and never replaced.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class RequestHolder {
    public final MerchantResponse source;

    public RequestHolder(MerchantResponse source) {
        this.source = source;
    }
}
