/*
 * Read-only view of a reply: status code, header map and a nullable payload of type T.
 */
package com.pridelor.merchant.core.network.interface_

interface Response<T> {
    val statusCode: Int
    val headers: Map<String, String?>
    val response: T?
}
