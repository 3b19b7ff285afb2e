/*
 * Suspending extension on the register-device view model; its body does nothing.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

internal suspend fun MAtmRegisterDeviceViewModel.emptyCoroutine() {
    // No-op
}
