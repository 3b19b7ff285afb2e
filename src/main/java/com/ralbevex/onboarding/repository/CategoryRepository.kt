/*
 * Fetches the category list by getting a client for OnBoardingApp.BASE_URL_FINAL with the flag
 * false, then returning the asLiveData result of an anonymous NetworkOnlyResource whose createCall
 * makes the request.
 */
package com.ralbevex.onboarding.repository

import androidx.lifecycle.LiveData
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.ApiClient
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.NetworkOnlyResource
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.ApiUtils

class CategoryRepository {

    fun getCategoryList(): LiveData<Resource<MetaAndData<CategoryResponseDto>>> {
        val getClient = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL, false)
        return object : NetworkOnlyResource<MetaAndData<CategoryResponseDto>>() {

            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<CategoryResponseDto>>> {
                // The fixed "MER" code and ApiUtils.versionRelease go with the request, and the
                // client was resolved once per getCategoryList call, before the resource object
                // was built.
                return getClient.getCategory("MER", ApiUtils.versionRelease)
            }
        }.asLiveData()
    }
}
