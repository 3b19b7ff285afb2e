package app.location2

/** Told when a location fix can't be had: the permission was refused or location is switched off. */
interface LocationPermissionListener {
    fun onLocationNotPermitted()

    fun onLocationNotEnabled()
}
