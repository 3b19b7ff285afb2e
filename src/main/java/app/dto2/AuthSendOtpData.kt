package app.dto2

/**
 * The data block of AuthSendOTPResponse. No caller reads a field of it.
 */
class AuthSendOtpData
