/*
 * Lists the HTTP verbs a request can declare, plus DEPRECATED_GET_OR_POST.
 */
package com.pridelor.merchant.core.network.request

enum class HttpMethod {
    DEPRECATED_GET_OR_POST,
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}
