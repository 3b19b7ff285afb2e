package app.txnhistory

import com.zalmevex.apblib.dto.CommonResponseDTO

/** The BBPS transaction history page (utl/frontend/retailer/txnHistory): the envelope, its data read as is. */
class TxnHistoryResponse : CommonResponseDTO<Any>()
