/*
 * Response holding a rentalHistory list of RentalHistory, empty by default.
 */
package com.pridelor.merchant.feature.soundbox.subscription.models

class SbRentalHistoryResponseDto {
    val rentalHistory: List<RentalHistory> = listOf()
}
