/*
 * Holds one device-and-SIM record as plain strings, filled by SimManager.buildDeviceInfo from a
 * SimCardInfo, build constants, an IMEI and a local IP address; screenHeight, screenWidth and
 * platform keep their defaults there.
 */
package sim.device

data class SimBindingDeviceInfo(

    val imei: String,
    val simId: String,
    val slotId: String,
    val deviceMake: String,
    val deviceModel: String,
    val screenHeight: String = "",
    val screenWidth: String = "",
    val osVersion: String,
    val platform: String = "Android",
    val ip: String,
    val deviceIdentifier: String,
    val subscriptionId: String
) {
    // Printed under the name "DeviceInfo".
    override fun toString(): String =
        "DeviceInfo(imei=$imei, simId=$simId, slotId=$slotId, deviceMake=$deviceMake, deviceModel=$deviceModel, " +
            "screenHeight=$screenHeight, screenWidth=$screenWidth, osVersion=$osVersion, platform=$platform, " +
            "ip=$ip, deviceIdentifier=$deviceIdentifier, subscriptionId=$subscriptionId)"
}
