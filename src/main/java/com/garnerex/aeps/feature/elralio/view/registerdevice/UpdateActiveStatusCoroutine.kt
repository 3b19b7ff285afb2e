/*
 * Stores the given active status together with the shared key-injection request through the
 * repository.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.updateActiveStatusCoroutine(status: Boolean) {
    registerDeviceRepo.updateDeviceActiveStatusIntoDB(status, keyInjectionRequest)
}
