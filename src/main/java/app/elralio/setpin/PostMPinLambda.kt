/*
 * Sends the MPIN request with session headers built from the request id and client id. The body
 * comes from the PIN, session token and scope. It returns the raw Retrofit response.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import retrofit2.Response

import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp

suspend fun postMPinLambda(
    repo: SetPINRepoImp,
    requestId: String,
    clientId: String,
    pinValue: String,
    sessionToken: String,
    scope: MPinScope,
): Response<MPinResponse> {
    val apiService = repo.apiService
    val headers = repo.getSessionHeaderMap(requestId, clientId)
    val mPinReq = repo.getMPinRequest(pinValue, sessionToken,scope)
    return apiService.postMPin(headers, mPinReq)
}
