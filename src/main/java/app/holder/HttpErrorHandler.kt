package app.holder

import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import app.core.ResponseHandler

class HttpErrorHandler(callback: ResponseHandler) : (Throwable) -> Unit {
    private val callback: IViewCallback<Any> = callback

    override fun invoke(error: Throwable) {
        // Any other Throwable fails this cast. A null errorMessage reaches onError as an empty one.
        // The field errors are passed inside a fresh MetaAndData.
        with(error as HttpNetworkException) {
            callback.onError(errorMessage ?: "", code, MetaAndData<Any>().also { v ->
                v.errors = errors?.map { ErrorDto(it.code, it.description, it.field, it.step) }
            })
        }
    }
}
