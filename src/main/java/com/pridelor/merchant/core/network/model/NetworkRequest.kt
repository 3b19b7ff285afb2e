/*
 * Configuration for a network client: base URL, connect and read timeouts, a dummy-response switch
 * with its path, and extra headers. Setters are private, so values come only from Builder, which
 * is obtained through Builder.RequestHelper(). Builder's build() copies each field into a fresh
 * NetworkRequest.
 */
package com.pridelor.merchant.core.network.model

class NetworkRequest {

    private var baseUrl: String? = null
    var timeOut: Long = 30L
        private set
    var isDummyResponse: Boolean = false
        private set
    var dummyResponsePath: String? = null
        private set
    var headerMap: MutableMap<String, String>? = null
        private set
    var readTimeout: Long = 30L
        private set

    fun getbaseUrl(): String? {
        return baseUrl
    }

    /**
     * The constructor is private, so RequestHelper() in the companion is the only way to start a
     * Builder. Any field left unset keeps its default, for example 30 for both timeouts.
     */
    class Builder private constructor() {
        internal var baseUrl: String? = null
        internal var timeout: Long = 30L

        internal var isDummyResponse: Boolean = false
        internal var dummyResponsePath: String? = null
        internal var headerMap: MutableMap<String, String>? = null
        internal var readTimeout: Long = 30L

        fun baseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun timeout(connectionTimeout: Long): Builder {
            this.timeout = connectionTimeout
            return this
        }

        fun isDummyResponse(isDummyResponse: Boolean): Builder {
            this.isDummyResponse = isDummyResponse
            return this
        }

        fun dummyResponsePath(dummyResponsePath: String): Builder {
            this.dummyResponsePath = dummyResponsePath
            return this
        }

        fun headerMap(headerMap: MutableMap<String, String>): Builder {
            this.headerMap = headerMap
            return this
        }

        fun readTimeout(readTimeout: Long): Builder {
            this.readTimeout = readTimeout
            return this
        }

        /**
         * Each call creates a new object, so one builder can produce several requests. The header
         * map is shared by reference rather than copied, so later edits to it show through in
         * every request built from it.
         */
        fun build(): NetworkRequest {
            val networkRequest = NetworkRequest()
            networkRequest.baseUrl = this.baseUrl
            networkRequest.timeOut = this.timeout
            networkRequest.isDummyResponse = this.isDummyResponse
            networkRequest.dummyResponsePath = this.dummyResponsePath
            networkRequest.headerMap = this.headerMap
            networkRequest.readTimeout = this.readTimeout
            return networkRequest;
        }

        companion object {
            fun RequestHelper(): Builder {
                return Builder()
            }
        }
    }
}
