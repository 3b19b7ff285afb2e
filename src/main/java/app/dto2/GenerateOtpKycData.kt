package app.dto2

/**
 * The body that GenerateOtpKycResponse maps. No caller reads a field of it.
 */
class GenerateOtpKycData
