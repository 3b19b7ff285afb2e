/*
 * Wraps a single MerchantResponse, fixed at construction and never replaced.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class SessionHolder {
    public final MerchantResponse source;

    public SessionHolder(MerchantResponse source) {
        this.source = source;
    }
}
