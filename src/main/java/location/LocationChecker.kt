package location

/**
 * Told when the device's location settings satisfy a location request.
 */
interface LocationChecker {

    fun onSettingsSatisfied()
}
