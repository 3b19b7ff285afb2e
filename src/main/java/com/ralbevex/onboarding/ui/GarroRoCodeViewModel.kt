/*
 * Turns each garroRo call into a Request pushed into request. switchMap maps that request to the
 * repository's LiveData for the call, so result follows the latest request. The activity observes
 * result, and the source of an older request stops being observed once a newer one arrives.
 */
package com.ralbevex.onboarding.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.GarroRoCodeResponseDTO
import com.ralbevex.onboarding.data.GarroRoRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.repository.GarroRoRepository

/**
 * ViewModel with LiveData to support MVVM
 */
class GarroRoCodeViewModel : ViewModel() {
    private val request = MutableLiveData<Request>()
    /**
     * Emits nothing until garroRo is first called.
     */
    val result : LiveData<Resource<MetaAndData<GarroRoCodeResponseDTO>>>
    private val garroRoRepository: GarroRoRepository = GarroRoRepository()

    /**
     * link qr
     */
    fun garroRo(garroRoRequestDto: GarroRoRequestDto, accessToken: String?) {
        // setValue must run on the main thread; each call replaces the previous request and
        // triggers a new repository call, even for identical input.
        request.value = Request(garroRoRequestDto, accessToken)
    }

    /**
     * Maps each request to the repository call
     */
    init {
        result = request.switchMap { input ->
            garroRoRepository.garroRo(input.garroRoRequestDto, input.accessToken)
        }
    }

    /**
     * Request class
     */
    class Request(val garroRoRequestDto: GarroRoRequestDto, val accessToken: String?)
}
