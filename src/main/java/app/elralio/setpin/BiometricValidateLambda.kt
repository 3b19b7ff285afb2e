/*
 * Builds and sends the biometric validation request. It takes the repository's API service and
 * biometric header map, then turns the PID data into a request that carries the device id, PIN and
 * session token. It returns the raw Retrofit response to the caller.
 */
package app.elralio.setpin

import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import retrofit2.Response

import com.garnerex.aeps.feature.elralio.others.extension.toBioMetricRequest
import com.garnerex.aeps.feature.elralio.repository.setpin.SetPINRepoImp
import com.garnerex.core.biometric.pidblock.PIDDataClass

suspend fun biometricValidateLambda(
    repo: SetPINRepoImp,
    pidData: PIDDataClass,
    deviceId: String,
    pinValue: String,
    sessionToken: String,
): Response<BioMetricDataRes> {
    val apiService = repo.apiService
    val headers = repo.getBiometricHeaderMap()
    val req = pidData.toBioMetricRequest(deviceId, pinValue, sessionToken)
    return apiService.validateBiometricData(headers, req)
}
