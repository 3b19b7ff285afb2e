/*
 * Sends the customer-details validation request and returns the raw Retrofit response.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.modal.response.customerdetails.CustomerDetailsRes
import retrofit2.Response

import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp

suspend fun customerValidateLambda(
    repo: SetPINRepoImp,
    customerId: String,
    mobileNumber: String,
): Response<CustomerDetailsRes> {
    val apiService = repo.apiService
    // The session header map takes no arguments here, unlike in the MPIN and set-PIN calls, which
    // pass a request id.
    val headers = repo.getSessionHeaderMap()
    val req = repo.getValidateCustomerReq(customerId, mobileNumber)
    return apiService.validateCustomerDetails(headers, req)
}
