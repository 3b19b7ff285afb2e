/*
 * Sends the set-PIN request with session headers built from the given imei and the request id held
 * in the transaction singleton.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.modal.response.setpin.SetPINRes
import retrofit2.Response

import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp

suspend fun setPinCallLambda(
    repo: SetPINRepoImp,
    imei: String,
): Response<SetPINRes> {
    val apiService = repo.apiService
    // Throws if no request id has been stored, for example by mPinFlowLambda.
    val requestId = MAtmTxnDataSingelton.instance.requestId!!
    val headers = repo.getSessionHeaderMap(
        requestId, imei
    )
    val reqData = repo.getSetPINReq()
    return apiService.setPIN(headers, reqData)
}
