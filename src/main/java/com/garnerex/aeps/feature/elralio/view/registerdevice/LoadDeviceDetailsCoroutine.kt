/*
 * Posts the repository's details for the given device id into the device-list LiveData, which
 * postValue allows from a background thread.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.loadDeviceDetailsCoroutine(deviceId: String) {
    _allDeviceList.postValue(registerDeviceRepo.getDeviceDetails(deviceId))
}
