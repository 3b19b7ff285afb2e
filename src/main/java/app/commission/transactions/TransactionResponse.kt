package app.commission.transactions

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response envelope of the transaction evaluation and summary requests.
 */
class TransactionResponse : CommonResponseDTO<Any>()
