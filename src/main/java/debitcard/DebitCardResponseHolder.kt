/*
 * Immutable holder wrapping one debit card detail response.
 */
package debitcard

import com.zalmevex.apblib.debitCardRetailer.dto.DebitCardDetailResponce

class DebitCardResponseHolder(
    val response: DebitCardDetailResponce
)
