package com.ralbevex.onboarding.api

/**
 * A generic class that holds a value with its loading status.
 */

data class Resource<T>(val status: Status, val data: T?, val message: String?) {

    /**
     * Message is set only for ERROR. Data may be null in any state.
     */
    companion object {

        fun <T> error(msg: String, data: T?): Resource<T> {
            return Resource(Status.ERROR, data, msg)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
