package app.dto2

/**
 * The data block of CustomerEkycResponse. No caller reads a field of it.
 */
class CustomerEkycData
