/*
 * Exposes four IFSC lookup lists (banks, states, cities and branches), each as a LiveData result
 * driven by its own request LiveData. A fetch method wraps its arguments in a request object and
 * sets it on the matching source. switchMap then calls the repository and moves the result onto
 * the LiveData the repository returns, dropping the previous one. The pipelines share only the
 * repository instance, and nothing loads until a result is observed.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.FetchIfscBankResponseDto
import com.ralbevex.onboarding.data.FetchIfscBranchResponseDto
import com.ralbevex.onboarding.data.FetchIfscCityResponseDto
import com.ralbevex.onboarding.data.FetchIfscStateResponseDto
import com.ralbevex.onboarding.repository.SettlementDetailRepository

class SearchIfscViewModel : ViewModel() {
    class StateRequest(val bankName: String?)
    /**
     * Has no fields, but each fetchIfscBank call sets a fresh instance, and every set value makes
     * switchMap call the repository again.
     */
    class BankRequest()
    class BranchRequest(val bankName: String?, val stateName: String?, val city: String?)
    class CityRequest(val bankName: String?, val stateName: String?)

    private val settlementDetailRepository = SettlementDetailRepository()

    val stateResult: LiveData<Resource<FetchIfscStateResponseDto>>
    val bankResult: LiveData<Resource<FetchIfscBankResponseDto>>
    val branchResult: LiveData<Resource<FetchIfscBranchResponseDto>>
    val cityResult: LiveData<Resource<FetchIfscCityResponseDto>>

    private val stateRequest: MutableLiveData<StateRequest> = MutableLiveData()
    private val bankRequest: MutableLiveData<BankRequest> = MutableLiveData()
    private val branchRequest: MutableLiveData<BranchRequest> = MutableLiveData()
    private val cityRequest: MutableLiveData<CityRequest> = MutableLiveData()

    /**
     * The results are wired once here, so a screen can observe them before any fetch is made.
     */
    init {
        stateResult = stateRequest.switchMap { request ->
            settlementDetailRepository.fetchStateListForIfscValidation(request.bankName)
        }
        bankResult = bankRequest.switchMap { request ->
            settlementDetailRepository.fetchBankListForIfscValidation()
        }
        branchResult = branchRequest.switchMap { request ->
            settlementDetailRepository.fetchBranchListForIfscValidation(request.bankName, request.stateName, request.city)
        }
        cityResult = cityRequest.switchMap { request ->
            settlementDetailRepository.fetchCityListForIfscValidation(request.bankName, request.stateName)
        }
    }

    /**
     * Like the other fetch methods, this uses setValue, so it must run on the main thread.
     */
    fun fetchIfscBank() {
        bankRequest.value = BankRequest()
    }

    /**
     * Null arguments are passed to the repository unchanged.
     */
    fun fetchIfscBranch(bankName: String?, stateName: String?, city: String?) {
        branchRequest.value = BranchRequest(bankName, stateName, city)
    }

    fun fetchIfscCity(bankName: String?, stateName: String?) {
        cityRequest.value = CityRequest(bankName, stateName)
    }

    fun fetchIfscState(bankName: String?) {
        stateRequest.value = StateRequest(bankName)
    }
}
