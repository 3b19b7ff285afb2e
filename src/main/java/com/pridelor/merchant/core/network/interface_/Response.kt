package com.pridelor.merchant.core.network.interface_

interface Response<T> {
    fun getStatusCode(): Int
    fun getHeaders(): Map<String, String>
    /**
     * Nullable, so a response can carry a status and headers without a payload.
     */
    fun getResponse(): T?
}
