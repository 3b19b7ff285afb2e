package complaint

/**
 * The biometric capture status texts by status code, as BiometricDeviceController hands them to
 * its listener: 2 is the answer when no supported device vendor is attached.
 */
object ComplaintConstants {
    @JvmField
    val statusCodes: Map<Int, String> = mapOf(2 to "Biometric device not found. Please connect a supported device.")
}
