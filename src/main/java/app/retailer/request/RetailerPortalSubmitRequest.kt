/*
 * Sends an IfscCodeRequest through BaseRetailerRequest and decodes ApiResponse, built the same way
 * as RetailerPortalListRequest.
 */
package app.retailer.request

import app.async2.ApbResponseListener
import com.garnerex.retailer.feature.selvavio.model.ApiResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest

class RetailerPortalSubmitRequest:BaseRetailerRequest{
    constructor(input: IfscCodeRequest, listener: ApbResponseListener) :  super
        (input, ApiResponse::class.java, listener) {
        // Set after super, so this fixed host overrides any earlier value.
        baseUrl = "https://assist.example/RetailerPortal/"
    }
}
