/*
 * Serializable snapshot of a device's connection state, where the vendor, model number and serial
 * number may each be null.
 */
package device.model

import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import java.io.Serializable

data class DeviceModel(
    val isConnected: Boolean,
    val device: Vendor?,
    val deviceModelNumber: String?,
    val deviceSerialNumber: String?
) : Serializable
