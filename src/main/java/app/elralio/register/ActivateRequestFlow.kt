/*
 * Posts an activation request built straight from the given code, under the repository's default
 * session headers, and emits the safeApiCall result once.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.modal.request.activation.ActivationRequest
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.activateRequestFlow(repo: RegisterDeviceRepoImp, code: String){
    val res = repo.safeApiCall {

        val apiService = repo.apiService
        val sessionHeaderMap = repo.getSessionHeaderMap()
        // Built here from the code alone, not through the repository.
        val activationRequest = ActivationRequest(code)

        apiService.activate( sessionHeaderMap ,activationRequest);

    }
    emit(res)
}
