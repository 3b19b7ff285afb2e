/*
 * Sends four onboarding submissions through the repository: bank details, account details, GST
 * consent and GST validation. Each post function wraps its DTO and sets it on a trigger LiveData.
 * The matching result property maps each new trigger value to the repository's LiveData for that
 * call. A screen must read and observe the result property before posting, because each read
 * replaces the trigger.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.BankDetailsRequestDto
import com.ralbevex.onboarding.data.GetAccountDetailsRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.ValidateGSTRequestDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class BankDetailsViewModel : ViewModel() {
    private val onBoardingRepository: OnBoardingRepository
    /**
     * This is reassigned by every read of result, so a post only reaches the LiveData returned by
     * the latest read.
     */
    private var request: MutableLiveData<Request> = MutableLiveData()
    private var gstRequest: MutableLiveData<GSTRequest> = MutableLiveData()
    private var gstConsentRequest: MutableLiveData<GSTConsentRequest> = MutableLiveData()
    private var accDetails: MutableLiveData<AccountDetailsRequest> = MutableLiveData()

    init {
        viewModelScope
        onBoardingRepository = OnBoardingRepository()
    }

    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        // A value posted before this getter runs stays on the discarded instance and is never sent
        // to the repository.
        request = MutableLiveData()
        // Each new Request starts one repository call, and switchMap drops the previous call's
        // LiveData, so only the latest submission's Resource is delivered.
        return request.switchMap { it ->
            onBoardingRepository.postBankData(it.bankDetailsRequestDto)
        }
    }

    val resultAccountsData: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        accDetails = MutableLiveData()
        return accDetails.switchMap { it ->
            onBoardingRepository.postCaptureAccDetailsRequestData(it.accDetails)
        }
    }

    val resultGSTConsentData: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        gstConsentRequest = MutableLiveData()
        return gstConsentRequest.switchMap { it ->
            onBoardingRepository.postGSTConsent(it.validateGSTConsentRequestDto)
        }
    }

    val resultGSTData: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        gstRequest = MutableLiveData()
        return gstRequest.switchMap { it ->
            onBoardingRepository.postGSTValidationRequestData(it.validateGSTRequestDto)
        }
    }

    fun postAccountDetailsData(bankDetailsRequestDto: GetAccountDetailsRequestDto) {
        // Setting value directly needs the main thread, and no repository call starts until the
        // LiveData from resultAccountsData has an active observer.
        accDetails.value = AccountDetailsRequest(bankDetailsRequestDto)
    }

    fun postBankData(bankDetailsRequestDto: BankDetailsRequestDto) {
        request.value = Request(bankDetailsRequestDto)
    }

    fun postGSTConsentData(request: ValidateGSTRequestDto) {
        gstConsentRequest.value = GSTConsentRequest(request)
    }

    fun postGSTData(bankDetailsRequestDto: ValidateGSTRequestDto) {
        gstRequest.value = GSTRequest(bankDetailsRequestDto)
    }

    class Request(val bankDetailsRequestDto: BankDetailsRequestDto)

    class GSTRequest(val validateGSTRequestDto: ValidateGSTRequestDto)

    /**
     * GST consent and GST validation share ValidateGSTRequestDto, and separate wrapper types keep
     * their two triggers apart.
     */
    class GSTConsentRequest(val validateGSTConsentRequestDto: ValidateGSTRequestDto)

    class AccountDetailsRequest(val accDetails: GetAccountDetailsRequestDto)
}
