/*
 * Three separate calls share this class, each chosen by constructor signature: a GET decoded as
 * ResponseBase, a customer registration POST, and an employer save POST. Each constructor body
 * runs after the superclass has received the method, path, body, response class and listener, and
 * then sets baseUrl. The first two constructors also pass a header map to addParams.
 */
package app.retailer.request

import app.netc.ResponseBase
import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.dto2.CustomerRegisterRequestDTO
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerRecordResponse
import com.garnerex.retailer.feature.selvavio.model.SaveEmpRequest

class CustomerRegistrationRequest : BaseNetworkRequest {
    /**
     * This is the only constructor here that passes false as the last superclass argument.
     */
    constructor(listener: ResponseCallback) : super(
        Request.Method.GET, "netc/v1/configs/netc-mitra-home", null, ResponseBase::class.java,
        listener, false
    ) {
        // Production builds use the portal URL; any other build uses a fixed non-production host
        // with its own port.
        if (ApblApplication.isProduction){
            baseUrl = ApblApplication.getRetailerPortalUrl()
        }else{
            baseUrl = "https://sit.example:5050/"
        }
        val headers =
            hashMapOf("Content-Type" to "application/json")
        headers["User-Agent"] = AppUtil.buildUserAgent()
        headers["contentId"] = AppUtil.generateRandomId()
        headers["channel"] = "RAPP"
        // contentId and feSessionId each get a separate generateRandomId call.
        headers["feSessionId"] = AppUtil.generateRandomId()
        addParams(headers)
    }

    constructor(
        otpFlag: String?,
        customerRegisterRequestDTO: CustomerRegisterRequestDTO,
        listener: ResponseCallback
    ) : super(
        Request.Method.POST,
        "remittance-services/post/api/v1/customers",
        customerRegisterRequestDTO,
        CommonResponseDTO::class.java,
        listener,
        true
    ) {
        if (ApblApplication.isProduction){
            baseUrl = ApblApplication.getRetailerPortalUrl()
        }else{
            baseUrl = "https://sit.example/ret150/"
        }
        val headers = HashMap<String, String>()
        headers["contentId"] = AppUtil.generateRandomId()
        headers["feSessionId"] = AppUtil.generateRandomId()
        headers["channel"] = "RAPP"
        // otpFlag is optional: when it is null, the header is left out instead of being sent
        // empty.
        if (otpFlag!=null) headers["otpFlag"] = otpFlag
        addParams(headers)
    }

    constructor(input: SaveEmpRequest, listener: ApbResponseListener) : super(
        Request.Method.POST,
        "employer/v2/save",
        input,
        EmployerRecordResponse::class.java,
        listener,
        true
    ) {
        // This constructor sends no extra headers and only changes the base URL.
        baseUrl = ApblApplication.getRetailerAppUrl()
    }
}
