/*
 * Posts a key-injection request under headers built from the shared singleton's request id and the
 * caller's session id, then emits the safeApiCall result.
 */
package app.elralio.register

import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.repository.register.RegisterDeviceRepoImp
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any>.postKeyInjectionFlow(repo: RegisterDeviceRepoImp, sessionId: String, request: KeyInjectionRequest){
    val res = repo.safeApiCall {

        val apiService = repo.apiService
        val sm = MAtmTxnDataSingelton.instance
        // requestId must be set beforehand; if it is null, !! throws NullPointerException inside
        // the safeApiCall block.
        val sessionHeaderMap = repo.getSessionHeaderMap(sm.requestId!!, sessionId)

        apiService.postKeyInjection( sessionHeaderMap ,request);

    }
    emit(res)

}
