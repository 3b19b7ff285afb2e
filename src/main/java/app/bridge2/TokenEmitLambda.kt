/*
 * Sends the given token with freshly built headers through safeApiCall and emits the result into
 * the flow.
 */
package app.bridge2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitToken(repository: DmtApiRepository, token: String) {
    val resp =  repository.safeApiCall { repository.api.fetchWithToken(token,repository.getHeaderMap()) }
    emit(resp)
}
