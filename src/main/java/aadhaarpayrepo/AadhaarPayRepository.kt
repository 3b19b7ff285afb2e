package aadhaarpayrepo

/**
 * The Aadhaar Pay screens' data source. Each of its calls (history, OTP, merchant check, receipt,
 * performance) is a single built in androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource with
 * this repository as the owner; the repository itself holds no state.
 */
class AadhaarPayRepository
