package app.parcel

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response of the mcash getAccount call (GetAccountRequest): meta, data and errors as sent.
 */
class BankDetailViewModel : CommonResponseDTO<Any>()
