package app.dto2

/**
 * The body that CustomerKycResponse maps. No caller reads a field of it.
 */
class CustomerKycData
