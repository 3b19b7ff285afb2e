package app.network.response

import com.pridelor.merchant.core.models.ErrorDto

/**
 * Receives the outcome of one request: the data on success, the error otherwise.
 */
interface ViewCallback<T> {

    fun onSuccess(data: T)

    fun onFailure(error: ErrorDto)
}
