package app.dto2

/**
 * The data block of AuthSendOtpResponse. No caller reads a field of it.
 */
class AuthSendOtpData
