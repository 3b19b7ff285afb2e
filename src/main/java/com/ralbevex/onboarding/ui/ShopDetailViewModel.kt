/*
 * Posts shop details to the onboarding repository. postshopDetail wraps the DTO in a Request and
 * sets it on the current source. Reading result builds a new switchMap pipeline that calls
 * postShopData for each request. A caller should read result once and keep it, because a later
 * read leaves the earlier LiveData with no new posts.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.ShopDetailRequestDto
import com.ralbevex.onboarding.repository.OnBoardingRepository

class ShopDetailViewModel : ViewModel() {
    class Request(val shopDetailRequestDto: ShopDetailRequestDto)

    private val onBoardingRepository = OnBoardingRepository()
    /**
     * Kept as var because the result getter replaces it.
     */
    private var request: MutableLiveData<Request> = MutableLiveData()

    // Each call replaces the request source, so later posts feed only the newest result.
    val result: LiveData<Resource<MetaAndData<OnboardingResponseDto>>> get() {
        request = MutableLiveData()
        return request.switchMap { request ->
            onBoardingRepository.postShopData(request.shopDetailRequestDto)
        }
    }

    fun postshopDetail(shopDetailRequestDto: ShopDetailRequestDto) {
        request.value = Request(shopDetailRequestDto)
    }
}
