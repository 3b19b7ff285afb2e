/*
 * Routes a close-and-create enquiry to the merchant or non-merchant repository call and exposes
 * its result as LiveData with an untyped payload. Each enquiry method wraps its arguments in a
 * Request set on the current stream, and result's switchMap chooses the call from isMerchant, so
 * read and observe result first.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CloseAndCreateEnquiryRequest
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.OnBoardingRepository

class CloseAndCreateEnquiryViewModel : ViewModel() {
    private val onBoardingRepository: OnBoardingRepository = OnBoardingRepository()

    class Request(
        val requestDto: CloseAndCreateEnquiryRequest,
        val sessionToken: String,
        var isMerchant: Boolean
    )

    private var request = MutableLiveData<Request>()

    // Each call starts a fresh request stream; only the LiveData returned last receives posted requests.
    val result: LiveData<Resource<MetaAndData<Any>>> get() {
        request = MutableLiveData()
        // A newer Request replaces the repository source, so a late result from an earlier enquiry
        // is not delivered.
        return request.switchMap { input ->
            if (input.isMerchant) {
                onBoardingRepository.enquiryCloseAndCreateAccountMer(
                    input.requestDto,
                    input.sessionToken
                )
            } else {
                onBoardingRepository.enquiryCloseAndCreateAccount(input.requestDto)
            }
        }
    }

    fun enquiryCloseAndOpenAccount(requestDto: CloseAndCreateEnquiryRequest) {
        request.value = Request(requestDto, "", false)
    }

    fun enquiryCloseAndOpenAccountMer(
        requestDto: CloseAndCreateEnquiryRequest,
        sessionToken: String
    ) {
        // The session token is carried only for the merchant branch, which passes it on with the
        // DTO.
        request.value = Request(requestDto, sessionToken, true)
    }

}
