package billing

/**
 * The AEPS landing screen's data source. Its Aadhaar Pay validation request (androidx.core.view.inputmethod.MergedCallbacks
 * kind 3) is built with this repository as the owner; the repository itself holds no state.
 */
class BillingRepository
