package app.elralio.register

import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.reKeyInjectionFlow(repo: RegisterDeviceRepoImp, sessionId: String, request: KeyInjectionRequest){
    val res = repo.safeApiCall {

        val apiService = repo.apiService
        // sessionId is passed by name as the token; the request id keeps its default.
        val sessionHeaderMap = repo.getSessionHeaderMap(token = sessionId)

        apiService.postReKeyInjection( sessionHeaderMap ,request);

    }
    emit(res)
}
