/*
 * Sends an IfscCodeRequest through BaseRetailerRequest and decodes EmployerGenericDetailResponse
 * from a fixed host.
 */
package app.retailer.request

import app.async2.ApbResponseListener
import com.garnerex.retailer.feature.selvavio.model.EmployerGenericDetailResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest

class RetailerPortalConfigRequest:BaseRetailerRequest{
    constructor(input: IfscCodeRequest, listener: ApbResponseListener) :  super
        (input, EmployerGenericDetailResponse::class.java, listener) {
        // This runs after super, so this host overrides any earlier value.
        baseUrl = "https://assist.example/RetailerPortal/"
    }
}
