/*
 * Makes the header-map request with freshly built headers through safeApiCall and emits whatever
 * result comes back into the flow.
 */
package app.bridge2

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitResult(repository: DmtApiRepository) {
    val resp = repository.safeApiCall { repository.api.fetchHeaderMap(repository.getHeaderMap()) }
    emit(resp)
}
