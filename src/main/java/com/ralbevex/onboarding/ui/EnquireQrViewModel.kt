/*
 * Asks the repository for a QR status and exposes the answer as LiveData. enquireQrStatus sets a
 * Request on a fixed stream created with the ViewModel, and result's switchMap forwards only the
 * status DTO to the repository.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.EnquireStatusRequestDto
import com.ralbevex.onboarding.data.MerchantEnquiryQRResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.GarroRoRepository

class EnquireQrViewModel : ViewModel() {

    private val garroRoRepository: GarroRoRepository = GarroRoRepository()

    class Request(val garroRoRequestDto: EnquireStatusRequestDto, val accessToken: String?)

    private val request = MutableLiveData<Request>()

    val result: LiveData<Resource<MetaAndData<MerchantEnquiryQRResponseDto>>> =
        request.switchMap { input ->
            garroRoRepository.getQrStatus(input.garroRoRequestDto)
        }

    fun enquireQrStatus(garroRoRequestDto: EnquireStatusRequestDto, accessToken: String?) {
        // Each call, even with an equal DTO, triggers a new repository lookup and drops the
        // previous one.
        request.value = Request(garroRoRequestDto,accessToken)
    }
}
