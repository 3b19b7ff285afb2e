package app.faq

import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback

class ViewCallbackLambda<T>(private val callback: IViewCallback<T>, private val type: Int) : Function1<Any?, Unit> {

    // Error codes report an HttpNetworkException, 18 and 20 deliver a GenericResponseDto,
    // every other code delivers a MetaAndData.
    override fun invoke(value: Any?) {
        when(type) {
            // These types are the error channel, so the value must be an HttpNetworkException.
            // A null errorMessage is reported as an empty message.
            1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 26, 28 -> {
                (value as Throwable).let {
                    with(it as HttpNetworkException) {
                        callback.onError(errorMessage ?: "", code, null)
                    }
                }
            }

            18, 20 -> {
                // A null result is dropped without calling the callback.
                val data = value as GenericResponseDto?
                data?.let {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess(data as T)
                }
            }

            else -> {
                val data = value as MetaAndData<*>?
                data?.let {
                    @Suppress("UNCHECKED_CAST")
                    callback.onSuccess(data as T)
                }
            }
        }
    }
}
