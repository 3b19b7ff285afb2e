package app.dto2

/**
 * The data block of CustomerBioAuthResponse. No caller reads a field of it.
 */
class CustomerBioAuthData
