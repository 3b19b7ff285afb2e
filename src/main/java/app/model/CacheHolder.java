/*
 * Wraps a single MerchantResponse, fixed at construction and never replaced.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class CacheHolder {
    public final MerchantResponse source;

    public CacheHolder(MerchantResponse source) {
        this.source = source;
    }
}
