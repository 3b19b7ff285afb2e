/*
 * Sends the shared request as a re-injection for a model and, for each emitted response, posts
 * re-inject success or a failure carrying the error.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.postReKeyInjectionCoroutine(model: String?) {
    registerDeviceRepo.postReKeyInjectionReq(keyInjectionRequest, model).collect { response ->
        if (response.isSuccess)
            _injectKeyLiveData.postValue(InjectKeyState.ReInjectSuccess)
        else
            _injectKeyLiveData.postValue(InjectKeyState.ReInjectFailure(response.error))
    }
}
