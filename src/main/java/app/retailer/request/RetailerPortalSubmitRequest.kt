package app.retailer.request

import app.volley.adapter.VolleyListenerAdapter
import com.garnerex.retailer.feature.selvavio.model.ApiResponse
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest

/**
 * Submits an IfscCodeRequest to the same fixed portal host and decodes the reply as ApiResponse.
 */
class RetailerPortalSubmitRequest:BaseRetailerRequest{
    constructor(input: IfscCodeRequest, listener: VolleyListenerAdapter) :  super
        (input, ApiResponse::class.java, listener) {
        baseUrl = "https://assist.example/RetailerPortal/"
    }
}
