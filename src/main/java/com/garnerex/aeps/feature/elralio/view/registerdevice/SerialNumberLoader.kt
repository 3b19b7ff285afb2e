/*
 * Fills the register-device screen from the paired POS device and then chooses which screen to
 * show. The serial is read from iPos before switching to the main dispatcher, where every view and
 * request update happens. A null serial or null model leaves the matching views or request field
 * as they were. If the REGISTER_DESTINATION argument equals ACTIVATE, it sets up the request and
 * shows the registered-complete UI; otherwise, including when there are no arguments, it shows the
 * first registration screen.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import kotlinx.coroutines.withContext

suspend fun MAtmRegisterDeviceFragment.SerialNumberLoader() {
    val serialId = iPos.serialNumber
    withContext(coroutineDispatcherProvider.main) {
        val pairedDevice = iPos.pairedDevice
        binding.tvBluetoothName.text = pairedDevice?.deviceName
        binding.tvBluetoothModel.text = pairedDevice?.modelName
        pairedDevice?.modelName?.let {
            mAtmRegisterDeviceViewModel.keyInjectionRequest.model = it
        }
        binding.tvBluetoothNameActivated.text = pairedDevice?.deviceName
        if (serialId != null) {
            binding.tvDeviceSerialNumber.text = serialId
            binding.tvDeviceSerialNumberActivated.text = serialId
        }

        val bundle = arguments
        val destination = bundle?.getString(MAtmConstants.REGISTER_DESTINATION, null)
        if (destination == MAtmConstants.ACTIVATE) {
            initializeKeyInjectionRequest()
            showRegisteredCompleteDeviceUI()
            cancelProgressDialog()
        } else {
            showFirstRegisterScreen()
        }
    }
}
