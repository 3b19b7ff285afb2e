/*
 * Requests an OTP for a model and posts a send-OTP success or failure state for each emitted
 * response.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.sendOtpCoroutine(model: String?) {
    registerDeviceRepo.sendOtp(model).collect { response ->
        if (response.isSuccess) _injectKeyLiveData.postValue(InjectKeyState.SendOtpSuccess)
        else _injectKeyLiveData.postValue(InjectKeyState.SendOtpFailure(response.error))
    }
}
