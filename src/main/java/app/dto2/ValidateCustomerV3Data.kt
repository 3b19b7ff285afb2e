package app.dto2

/**
 * The data block of ValidateCustomerV3Response. No caller reads a field of it.
 */
class ValidateCustomerV3Data
