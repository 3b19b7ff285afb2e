package com.pridelor.merchant.feature.soundbox.subscription.models

/**
 * Data class representing the rental history of a SoundBox device.
 * @property month Month of the rental transaction.
 * @property monthTitle Display title for the month.
 * @property txnId Unique transaction ID for the rental payment.
 * @property txnDate Date of the rental transaction.
 * @property txnAmount Transaction amount paid.
 * @property rentalAmount Rental amount for the transaction.
 * @property rentPaid Status of rental payment.
 * @property soundBoxId ID of the soundbox device used.
 * @property childHistoryList List of nested history items
 */
data class RentalHistory (
    val month: String?,
    val monthTitle: String?,
    val txnId: String?,
    val txnDate: String?,
    val txnAmount: String?,
    val rentalAmount: String?,
    val rentPaid: String?,
    val soundBoxId: String?,
    var childHistoryList: ArrayList<RentalHistory> = arrayListOf()
)
