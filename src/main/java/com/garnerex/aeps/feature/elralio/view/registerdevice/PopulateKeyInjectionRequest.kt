/*
 * Copies a card reader's identity and version fields into the view model's shared key-injection
 * request and records its serial number as the terminal id. It then runs the caller's callback on
 * the main dispatcher.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import com.garnerex.aeps.feature.elralio.acpl.others.IPOS
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.Meta
import kotlinx.coroutines.withContext

internal suspend fun MAtmRegisterDeviceViewModel.populateKeyInjectionRequest(
    mac: String?, ipos: IPOS, onComplete: () -> Unit
) {
    // A null MAC leaves any earlier address in the request unchanged.
    mac?.let {
        keyInjectionRequest.macAddress = mac
    }
    ipos.serialNumber.let { keyInjectionRequest.serialNumber = it }
    ipos.bluetoothName.let { keyInjectionRequest.name = it }
    ipos.firmWareVersion.let { keyInjectionRequest.firmwareVersion = it }
    ipos.publicKey.let { keyInjectionRequest.publicKey = it }

    keyInjectionRequest.run {
        // The id is set only when both parts exist; for example, model "A" and serial "123" give
        // "A123".
        if (model != null && serialNumber != null) id = model + serialNumber
    }

    val meta = Meta().apply {
        hardwareVersion = ipos.hardWareVersion
        bootloaderVersion = ipos.bootLoaderVersion
        sdkVersion = ipos.sdkVersion
        bluetoothVersion = ipos.bluetoothVersion
    }
    MAtmTxnDataSingelton.instance.terminalId = ipos.serialNumber
    keyInjectionRequest.meta = meta

    // The callback runs only after every field is set, so it sees the finished request.
    withContext(coroutineDispatcherProvider.main) { runActionCoroutine(onComplete) }
}
