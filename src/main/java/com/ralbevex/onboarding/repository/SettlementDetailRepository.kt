/*
 * Looks up bank, state, city and branch lists and validates an IFSC, all against the gateway
 * baseUrl with the client flag false. Each method builds a client, then returns the asLiveData
 * result of an anonymous NetworkOnlyResource whose createCall makes one request. The list lookups
 * narrow step by step. States take a bank, cities take a bank and a state, and branches take a
 * bank, a state and a city. Each later lookup is therefore fed the selections from the earlier
 * ones.
 */
package com.ralbevex.onboarding.repository

import androidx.lifecycle.LiveData
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.ApiClient
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.NetworkOnlyResource
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.FetchIfscBankResponseDto
import com.ralbevex.onboarding.data.FetchIfscBranchResponseDto
import com.ralbevex.onboarding.data.FetchIfscCityResponseDto
import com.ralbevex.onboarding.data.FetchIfscStateResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.ValidateIfscResponseDto
import com.ralbevex.onboarding.utils.ApiUtils

class SettlementDetailRepository {

    /**
     * Captured once per instance from OnBoardingApp.BASE_URL_FINAL_GW rather than BASE_URL_FINAL,
     * and shared by every method here.
     */
    private val baseUrl = OnBoardingApp.BASE_URL_FINAL_GW

    /**
     * Takes no filter. The response is the DTO itself, not wrapped in MetaAndData as in
     * validateIfsc.
     */
    fun fetchBankListForIfscValidation(): LiveData<Resource<FetchIfscBankResponseDto>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, false)
        return object : NetworkOnlyResource<FetchIfscBankResponseDto>() {
            override fun createCall(): LiveData<GenericApiResponse<FetchIfscBankResponseDto>> {
                return getClient.searchIfscBank()
            }
        }.asLiveData()
    }

    /**
     * The nullable names go to searchIfscBranch unchanged. Nothing here checks for null or empty
     * values, so handling them is left to the client call.
     */
    fun fetchBranchListForIfscValidation(
        bankName: String?,
        stateName: String?,
        city: String?,
    ): LiveData<Resource<FetchIfscBranchResponseDto>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, false)
        return object : NetworkOnlyResource<FetchIfscBranchResponseDto>() {
            override fun createCall(): LiveData<GenericApiResponse<FetchIfscBranchResponseDto>> {
                return getClient.searchIfscBranch(bankName, stateName, city)
            }
        }.asLiveData()
    }

    fun fetchCityListForIfscValidation(
        bankName: String?,
        stateName: String?,
    ): LiveData<Resource<FetchIfscCityResponseDto>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, false)
        return object : NetworkOnlyResource<FetchIfscCityResponseDto>() {
            override fun createCall(): LiveData<GenericApiResponse<FetchIfscCityResponseDto>> {
                // The city list comes from searchIfscDistrict, keyed only by bank and state.
                return getClient.searchIfscDistrict(bankName, stateName)
            }
        }.asLiveData()
    }

    fun fetchStateListForIfscValidation(
        bankName: String?,
    ): LiveData<Resource<FetchIfscStateResponseDto>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, false)
        return object : NetworkOnlyResource<FetchIfscStateResponseDto>() {
            override fun createCall(): LiveData<GenericApiResponse<FetchIfscStateResponseDto>> {
                return getClient.searchIfscState(bankName)
            }
        }.asLiveData()
    }

    /**
     * Unlike the list lookups, this needs a non-null ifsc, and the call sends the device fields
     * versionRelease, brand, model and SDK ahead of it.
     */
    fun validateIfsc(ifsc: String): LiveData<Resource<MetaAndData<ValidateIfscResponseDto>>> {
        val getClient = ApiClient.getInstance().getClient(baseUrl, false)
        return object : NetworkOnlyResource<MetaAndData<ValidateIfscResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<ValidateIfscResponseDto>>> {
                return getClient.validateIfsc(ApiUtils.versionRelease, ApiUtils.brand, ApiUtils.model, ApiUtils.SDK, ifsc)
            }
        }.asLiveData()
    }
}
