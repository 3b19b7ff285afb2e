package payment

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.vehicleinsurance.dto.ShopInsPaymentResponseDto
import com.android.volley.VolleyError

/**
 * The shop insurance payment made with the retailer's MPIN: the parsed result, or the network
 * error.
 */
class PaymentEvent : APBCommonRestResponse<ShopInsPaymentResponseDto.DataBean> {
    constructor(response: ShopInsPaymentResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
