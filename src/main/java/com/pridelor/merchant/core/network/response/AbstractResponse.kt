/*
 * Response with read-only status, headers and body, created only through its Builder, whose
 * chaining setters may be called in any order before build.
 */
package com.pridelor.merchant.core.network.response

import com.pridelor.merchant.core.network.interface_.Response

class AbstractResponse<T>(builder: Builder<T>?) : Response<T> {
    override val statusCode: Int
    override val headers: Map<String, String?>
    override val response: T

    /**
     * build fails with IllegalArgumentException for a null builder and NullPointerException when
     * headers or response was never set; statusCode defaults to 0.
     */
    init {
        require(builder != null) { "builder == null" }
        statusCode = builder.statusCode
        headers = builder.headers!!
        response = builder.response!!
    }

    class Builder<T> {
        var statusCode: Int = 0
        var headers: Map<String, String?>? = null
        var response: T? = null


        fun headers(headers: Map<String, String?>): Builder<T> {
            this.headers = headers
            return this
        }

        fun response(response: T): Builder<T> {
            this.response = response
            return this
        }

        fun status(statusCode: Int): Builder<T> {
            this.statusCode = statusCode
            return this
        }

        fun build(): AbstractResponse<T> {
            return AbstractResponse<T>(this)
        }
    }
}
