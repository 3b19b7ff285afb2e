/*
 * Posts an activation call built from a key-injection request through repo.safeApiCall and emits
 * whatever that wrapper returns into the collecting flow.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.activateKeyInjectionFlow(repo: RegisterDeviceRepoImp, request: KeyInjectionRequest){
    val res = repo.safeApiCall {

        val apiService = repo.apiService
        val sessionHeaderMap = repo.getSessionHeaderMap()
        // Unlike activateRequestFlow, the body comes from the repository's converter.
        val activationRequest = repo.getActivationRequest(request)

        apiService.activate( sessionHeaderMap ,activationRequest);

    }
    emit(res)
}
