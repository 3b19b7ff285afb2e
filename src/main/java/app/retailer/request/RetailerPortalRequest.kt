/*
 * Sends an IfscCodeRequest through BaseRetailerRequest and decodes EmployerGenericResponse from a
 * fixed host.
 */
package app.retailer.request

import com.garnerex.retailer.feature.selvavio.model.EmployerGenericResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest
import app.async2.ApbResponseListener

class RetailerPortalRequest:BaseRetailerRequest{
    constructor(input: IfscCodeRequest, listener: ApbResponseListener) :  super
        (input, EmployerGenericResponse::class.java, listener) {
        // Set after super, so this fixed host overrides any earlier value.
        baseUrl = "https://assist.example/RetailerPortal/"
    }
}
