/*
 * Routes the outcome of a registration-related Single to LiveData fields on RegistrationViewModel,
 * picking the target by the integer callbackType fixed at construction. onSubscribe hands the
 * Disposable to the view model's composite, so clearing the view model cancels a pending call.
 * onSuccess casts the result to APBCommonRestResponse and dispatches through handleResponse to one
 * handler per type. onError posts the throwable's message to the error field matching the same
 * type. Type 3 has no success path.
 */
package sendmoney.viewmodel

import app.sendmoney.EligibilityResponse
import app.sendmoney.UpdateSbaSuccess
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class AddBeneResponseObserver(val vm: RegistrationViewModel, val callbackType: Int) :
    SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        // RegistrationViewModel.onCleared disposes this composite, which cancels any call still in
        // flight.
        vm.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        when (callbackType) {
            3 -> {
                // No success handling exists for this call
                throw ClassCastException()
            }
            else -> {
                // Every type except 3 reaches here, including 4 from updateSba; the cast throws if
                // the emitted value is not an APBCommonRestResponse.
                handleResponse(t as APBCommonRestResponse<*>)
            }
        }
    }

    override fun onError(e: Throwable) {
        when (callbackType) {
            0 -> {
                // Type 0 (registerCustomer) wraps the message in an IllegalStateException on its
                // own field, while types 1 and 2 share registerError.
                vm.registerErrorMessage.postValue(IllegalStateException(e.message))
            }
            1 -> {
                vm.registerError.postValue(IllegalArgumentException(e.message))
            }
            2 -> {
                vm.registerError.postValue(IllegalArgumentException(e.message))
            }
            3 -> {
                vm.verifyError.postValue(e.message)
            }
            else -> {
                // Covers type 4 (updateSba) and any other type not listed above.
                vm.updateError.postValue(e.message)
            }
        }
    }

    private fun handleResponse(t: APBCommonRestResponse<*>) {
        when (callbackType) {
            0 -> {
                // The data payload is cast to EligibilityResponse?, so null data is posted as
                // null.
                vm.registerMeta.postValue(t.data as EligibilityResponse?)
            }
            1 -> {
                handleResponseRegistration(t)
            }
            2 -> {
                handleResponseVerifyCustomer(t)
            }
            else -> {
                // Type 3 never arrives here because onSuccess throws before handleResponse, so
                // this branch serves type 4 and any unlisted type.
                handleResponseUpdateSBA(t)
            }
        }
    }

    private fun handleResponseRegistration(response: APBCommonRestResponse<*>) {
        // The OTP case is tested before isSuccessful, so code "004" with exactly this description
        // posts otpRequired whatever isSuccessful says; any other description falls through to the
        // success test.
        if (response.code == "004" && response.metaDescription != null
            && response.metaDescription == "Customer Registered Processed with OTP"
        ) {
            vm.otpRequired.postValue(true)
        } else if (response.isSuccessful) {
            vm.registerSuccess.postValue(UpdateSbaSuccess(response.metaDescription))
        } else {
            // The exception carries the response code, not a readable message.
            vm.registerError.postValue(IllegalArgumentException(response.code))
        }
    }

    private fun handleResponseUpdateSBA(response: APBCommonRestResponse<*>) {
        if (response.isSuccessful) {
            vm.updateSuccess.postValue(UpdateSbaSuccess(response.metaDescription))
        } else {
            vm.updateError.postValue(response.errorMessage)
        }
    }

    private fun handleResponseVerifyCustomer(response: APBCommonRestResponse<*>) {
        // Both tests must pass: a successful response with a code other than "000" is still posted
        // as a registerError.
        if (response.isSuccessful && response.code == "000") {
            vm.verifySuccess.postValue(response.metaToken)
        } else {
            vm.registerError.postValue(IllegalArgumentException(response.code))
        }
    }
}
