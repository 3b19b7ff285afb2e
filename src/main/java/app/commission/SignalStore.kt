package app.commission

/**
 * The data source of the retailer session's force-update check: the check is a single built in
 * androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource (kind 20) with this store as its owner;
 * the store itself holds no state.
 */
class SignalStore
