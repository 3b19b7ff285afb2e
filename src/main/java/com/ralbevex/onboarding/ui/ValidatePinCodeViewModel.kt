/*
 * Checks a PIN code through the onboarding repository and exposes the outcome as LiveData.
 * validatePinCode pushes a Request into a MutableLiveData, and result maps it with switchMap onto
 * the repository's LiveData, so the check runs only while that result is observed. Callers must
 * read result before calling validatePinCode, because each read swaps in a fresh request source.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.PincodeResponseDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class ValidatePinCodeViewModel : ViewModel() {

    class Request(
        val pinCode: String
    )

    private val onBoardingRepository = OnBoardingRepository()

    private var request = MutableLiveData<Request>()

    // Every read replaces the request source and returns a new mapping on it
    var result: LiveData<Resource<MetaAndData<PincodeResponseDto>>> = request.switchMap {
        onBoardingRepository.validatePinCode(it.pinCode)
    }
        get() {
            request = MutableLiveData()
            return request.switchMap {
                onBoardingRepository.validatePinCode(it.pinCode)
            }
        }
        private set

    fun validatePinCode(pinCode: String) {
        // Only the source made by the latest read of result sees this code, and reading result
        // afterwards discards it.
        request.value = Request(pinCode)
    }
}
