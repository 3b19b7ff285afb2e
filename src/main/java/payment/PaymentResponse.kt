package payment

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentResponseDto
import com.android.volley.VolleyError

/**
 * The vehicle insurance payment made with the retailer's MPIN: the parsed result, or the network
 * error.
 */
class PaymentResponse : APBCommonRestResponse<VehicleInsPaymentResponseDto.DataBean> {
    constructor(response: VehicleInsPaymentResponseDto?) : super(response)
    constructor(error: VolleyError) : super(error)
}
