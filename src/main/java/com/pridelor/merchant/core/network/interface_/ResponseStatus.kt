/*
 * String status constants; ErrorResponseInterceptor compares FAILURE against a response body's
 * status field.
 */
package com.pridelor.merchant.core.network.interface_

interface ResponseStatus {
    companion object {
        val SUCCESS = "success"
        val FAILURE = "failure"
        val PENDING = "pending"
        val SERVER_FAILURE = "server_failure"
    }
}
