/*
 * Reports the outcome of an RxJava Single to an MpinViewModel through its event live data.
 * onSubscribe hands the subscription to the view model's composite, so clearing the view model
 * disposes pending requests. onSuccess casts the emitted value to APBCommonRestResponse and passes
 * it to handleResponse, which copies code, meta description and status into a request-specific
 * meta and response pair. The constructor tag picks one of three result and error channels for
 * every post, and onError posts the throwable's message to that error channel.
 */
package sendmoney.viewmodel

import app.dto2.AuthSendOtpMeta
import app.dto2.AuthSendOtpResponse
import app.dto2.AuthVerifyMpinMeta
import app.dto2.AuthVerifyMpinResponse
import app.dto2.AuthVerifyOTPMeta
import app.dto2.AuthVerifyOtpResponse
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
// hashCode selects the request whose result this observer reports: 0 send OTP, 1 verify MPIN, else verify OTP.
class MpinResponseObserver(val viewModel: MpinViewModel, private val hashCode: Int) : SingleObserver<Any> {

    /**
     * Posts one value per call, unless the data check throws first. When the code is AH005 it
     * posts a session-expired message on the error channel; otherwise it posts the wrapped
     * response on the result channel. Example: tag 1 with code AH005 posts to
     * verifyMpinErrorLiveData and nothing to verifyMpinResultLiveData.
     */
    private fun handleResponse(apbCommonRestResponse: APBCommonRestResponse<*>) {
        val meta: Any?
        when(this.hashCode){
            0 -> {
                meta = AuthSendOtpMeta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status)
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val authSendOtpResponse = AuthSendOtpResponse(meta)
                if (apbCommonRestResponse.getCode() == "AH005") {
                    viewModel.sendOtpErrorLiveData.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                } else {
                    viewModel.sendOtpResultLiveData.postValue(authSendOtpResponse)
                }
            }


            1 -> {
                meta = AuthVerifyMpinMeta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status)
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val authVerifyMpinResponse = AuthVerifyMpinResponse(meta)
                if (apbCommonRestResponse.code == "AH005") {
                    viewModel.verifyMpinErrorLiveData.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                } else {
                    viewModel.verifyMpinResultLiveData.postValue(authVerifyMpinResponse)
                }
            }

            else -> {
                meta = AuthVerifyOTPMeta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status)
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val authVerifyOtpResponse = AuthVerifyOtpResponse(meta)
                if (apbCommonRestResponse.code == "AH005") {
                    viewModel.verifyOtpErrorLiveData.postValue("Sorry! Transaction session is expired. Please initiate the transaction again.")
                } else {
                    viewModel.verifyOtpResultLiveData.postValue(authVerifyOtpResponse)
                }
            }
        }

    }

    /**
     * e.message can be null and is posted as it is, so observers of the error channels may receive
     * null.
     */
    override fun onError(e: Throwable) {
        when(this.hashCode){
            0 -> {
                viewModel.sendOtpErrorLiveData.postValue(e.message)}

            1 -> {
                viewModel.verifyMpinErrorLiveData.postValue(e.message)}

            else -> {
                viewModel.verifyOtpErrorLiveData.postValue(e.message)}

        }

    }

    /**
     * Every tag adds the disposable to the same composite; the branches differ only in form.
     */
    override fun onSubscribe(d: Disposable) {
        when(this.hashCode){
            0 -> {
                viewModel.run { disposables.add(d) }}


            1 -> {
                viewModel.run { disposables.add(d) }}

            else -> {
                viewModel.run { disposables.add(d) }
            }

        }

    }

    /**
     * A value that is not an APBCommonRestResponse makes the cast throw ClassCastException here,
     * before any live data is posted.
     */
    override fun onSuccess(t: Any) {
        when(this.hashCode){
            0 -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
            1 -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
            else -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
        }

    }
}
