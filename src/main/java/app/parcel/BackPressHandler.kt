package app.parcel

import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * Response of the mcash addAccount call (AddAccountRequest): meta, data and errors as sent.
 */
class BackPressHandler : CommonResponseDTO<Any>()
