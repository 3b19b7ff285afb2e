/*
 * Sends the shared key-injection request for a model and, for each emitted response, posts success
 * or a failure carrying the response's error.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.postKeyInjectionCoroutine(model: String?) {
    registerDeviceRepo.postKeyInjectionReq(keyInjectionRequest, model).collect { response ->
        if (response.isSuccess)
            _injectKeyLiveData.postValue(InjectKeyState.InjectKeySuccess)
        else
            _injectKeyLiveData.postValue(InjectKeyState.InjectKeyFailure(response.error))
    }
}
