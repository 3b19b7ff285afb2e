/*
 * Sends a close-and-create account request down the merchant or non-merchant repository call and
 * exposes the outcome as LiveData. The post methods set a Request on the current stream, and
 * result's switchMap picks the call by isMerchant, so result must be read and observed before
 * posting.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CloseAndCreateRequestDto
import com.ralbevex.onboarding.data.CloseCreateResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.OnBoardingRepository

class CloseAndCreateAccountViewModel : ViewModel() {
    private val onBoardingRepository: OnBoardingRepository = OnBoardingRepository()

    class Request(
        val requestDto: CloseAndCreateRequestDto,
        val sessionToken: String,
        val isMerchant: Boolean
    )

    private var request = MutableLiveData<Request>()

    // Each call starts a fresh request stream; only the LiveData returned last receives posted requests.
    val result: LiveData<Resource<MetaAndData<CloseCreateResponseDto>>> get() {
        request = MutableLiveData()
        // On each new Request, switchMap stops forwarding the earlier repository LiveData and
        // follows the new one.
        return request.switchMap { input ->
            if (input.isMerchant) {
                onBoardingRepository.closeAndCreateAccountMer(
                    input.requestDto,
                    input.sessionToken
                )
            } else {
                onBoardingRepository.closeAndCreateAccount(input.requestDto)
            }
        }
    }

    fun postCloseAndOpenAccount(requestDto: CloseAndCreateRequestDto) {
        // Setting value must happen on the main thread, and the non-merchant branch never reads
        // the session token.
        request.value = Request(requestDto, "", false)
    }

    fun postCloseAndOpenAccountMer(
        requestDto: CloseAndCreateRequestDto,
        sessionToken: String
    ) {
        request.value = Request(requestDto, sessionToken, true)
    }

}
