/*
 * Asks the repository to reactivate the device for a model and posts a reactivation success or
 * failure state for every response.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.reActivateDeviceCoroutine(model: String?) {
    registerDeviceRepo.reActivateDevice(model).collect { response ->
        if (response.isSuccess)
            _injectKeyLiveData.postValue(InjectKeyState.ReActivateSuccess)
        else
            _injectKeyLiveData.postValue(InjectKeyState.ReActivateFailure(response.error))
    }
}
