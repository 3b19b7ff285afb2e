/*
 * Groups three GET requests, each chosen by constructor signature: an employer account fetch by
 * id, a call to the employer/v1/config path, and a recharge pack lookup by circle and operator.
 * The first two only point at the retailer app URL. The third picks its host by environment and
 * adds a channel header.
 */
package app.retailer.request

import app.netc.ResponseCallback
import app.network3.BaseNetworkRequest
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.android.volley.Request
import com.garnerex.retailer.feature.selvavio.model.EmployerCommonResponse
import com.garnerex.retailer.feature.selvavio.model.EmployerStatusResponse

class EmployerFetchRequest : BaseNetworkRequest {
    /**
     * empId is placed into the path unchanged; for example, "E1" gives
     * employer/v1/fetch/account/E1.
     */
    constructor(empId: String ,listener: ApbResponseListener) :  super(
        Request.Method.GET,
        "employer/v1/fetch/account/$empId",
        null,
        EmployerCommonResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

    constructor(listener: ApbResponseListener) :  super(
        Request.Method.GET,
        "employer/v1/config",
        null,
        EmployerStatusResponse::class.java,
        listener,
        true
    ) {
        baseUrl = ApblApplication.getRetailerAppUrl()
    }

    /**
     * circle and operator fill the two %s slots in order, so ("A", "B") yields
     * api/v1/recharge/packs/MOBILE/A/B.
     */
    constructor(listener: ResponseCallback, circle: String, operator: String) : super(
        Request.Method.GET,
        String.format("api/v1/recharge/packs/MOBILE/%s/%s", circle,operator),
        null,
        PackResultsDTO::class.java,
        listener,
        true
    ) {
        if (ApblApplication.isProduction){
            baseUrl = ApblApplication.getRetailerPortalUrl()
        }else{
            baseUrl = "https://sit.example/ret150/bank/"
        }

        val headers = HashMap<String, String>()
        headers["channel"] = "RAPP"
        addParams(headers)
    }
}
