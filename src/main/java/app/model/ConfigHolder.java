/*
 * Holds one MerchantResponse in a final field set by the constructor.
 */
package app.model;

import app.merchant.MerchantResponse;

public final class ConfigHolder {
    public final MerchantResponse source;

    public ConfigHolder(MerchantResponse source) {
        this.source = source;
    }
}
