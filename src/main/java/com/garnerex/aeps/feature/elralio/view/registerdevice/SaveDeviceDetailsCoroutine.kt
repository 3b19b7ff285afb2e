/*
 * Saves the shared key-injection request through the repository's database call.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.saveDeviceDetailsCoroutine() {
    registerDeviceRepo.saveDeviceDetailsIntoDB(keyInjectionRequest)
}
