package app.taldavik

/**
 * IfscRequest
 *
 * Request model class carrying the IFSC of a bank account.
 *
 * @param bankAccount Bank account number
 * @param ifsc IFSC code of the bank
 */

class IfscRequest(bankAccount: String, val ifsc: String)
