package app.dto2

/**
 * The body that VerifyKycAadharResponse maps. No caller reads a field of it.
 */
class VerifyKycAadharData
