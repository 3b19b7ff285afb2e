package com.pridelor.merchant.core.network.request

/**
 * Describes one HTTP call: endpoint, method, body or payload, headers, cache key and how it is
 * executed.
 */
interface Request {
    fun timeout(): Int

    /**
     * API end point
     * @return API URL
     */
    val url: String

    /**
     * Get type of method this API passed or
     * @see HttpMethod.DEPRECATED_GET_OR_POST
     * @return HttpMethod
     */
    val method: HttpMethod

    /**
     * Raw POST body
     * @return POST body
     */
    val postBody: String

    /**
     * Payload
     * @return Hashmap Payload
     */
    val payload: Map<String, String>

    /**
     * extra Headers
     * @return hashmap of headers
     */
    val headers: Map<String, String>

    /**
     * Content type
     * @return content type
     */
    val contentType: String?

    /**
     * Cache identification key
     * @return cache key
     */
    val cacheKey: String

    /**
     * Request tag
     * @return Object tag
     */
    val tag: Any?

    /**
     * Request execution mode
     */
    fun getExecutionMode(): RequestExecutionMode
    fun isForceExpiry(): Boolean
}
