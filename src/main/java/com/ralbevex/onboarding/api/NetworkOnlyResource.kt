/*
 * Wraps one server call in LiveData of Resource. Construction emits loading and immediately starts
 * the call from createCall, and the first response replaces loading with success or error.
 * Subclasses supply createCall and may override processResponse to transform the body.
 */
package com.ralbevex.onboarding.api

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A generic class that can provide a resource backed by the server alone.
 */

abstract class NetworkOnlyResource<RequestType> {


    private val result = MediatorLiveData<Resource<RequestType>>()

    init {

        setValue(Resource.loading(null))

        fetchFromNetwork()

    }

    private fun fetchFromNetwork() {
        val apiResponse = createCall()
        // The source is removed on its first emission, so only one response is handled; any
        // response other than success or error leaves the result at loading.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            if (response is ApiSuccessResponse) {
                setValue(Resource.success(processResponse(response)))
            } else if (response is ApiErrorResponse) {
                onFetchFailed()
                setValue(
                    Resource.error<RequestType>(
                        (response as ApiErrorResponse<RequestType>).errorMessage,
                        null
                    )
                )
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<RequestType>) {
        // Resource is a data class, so an equal state is not emitted again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    fun asLiveData(): LiveData<Resource<RequestType>> {
        return result
    }

    @MainThread
    abstract fun createCall(): LiveData<GenericApiResponse<RequestType>>

    fun onFetchFailed() {}

    @WorkerThread
    open fun processResponse(response: ApiSuccessResponse<RequestType>): RequestType {
        return response.body
    }
}
