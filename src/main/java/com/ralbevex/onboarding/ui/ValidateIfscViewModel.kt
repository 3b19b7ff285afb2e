/*
 * Checks an IFSC code through the settlement repository and exposes the outcome as LiveData.
 * validateIfsc pushes a Request into a MutableLiveData, and result maps it with switchMap onto the
 * repository's LiveData, so the lookup runs only once someone observes that result. Callers must
 * read result before calling validateIfsc, because each read swaps in a fresh request source.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.ValidateIfscResponseDto
import com.ralbevex.onboarding.repository.SettlementDetailRepository

class ValidateIfscViewModel : ViewModel() {

    class Request(
        val ifsc: String,
    )

    private val settlementDetailRepository = SettlementDetailRepository()

    private var request = MutableLiveData<Request>()

    // Every read replaces the request source and returns a new mapping on it
    var result: LiveData<Resource<MetaAndData<ValidateIfscResponseDto>>> = request.switchMap {
        settlementDetailRepository.validateIfsc(it.ifsc)
    }
        get() {
            request = MutableLiveData()
            return request.switchMap {
                settlementDetailRepository.validateIfsc(it.ifsc)
            }
        }
        private set

    fun validateIfsc(ifsc: String) {
        // The code reaches only the source made by the latest read of result. If result has not
        // been read yet, the value is dropped when it is read.
        request.value = Request(ifsc)
    }
}
