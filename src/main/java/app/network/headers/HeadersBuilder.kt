package app.network.headers

import retrofit2.Response

/**
 * The call that ResponseHandler.callAndParse runs: a suspending request that gives the raw
 * Retrofit response.
 */
typealias HeadersBuilder<T> = suspend () -> Response<T>
