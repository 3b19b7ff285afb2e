package com.garnerex.aeps.feature.elralio.others.callbacks

interface PermissionCallback {
    fun onBluetoothPermissionSuccess()
    fun onLocationPermissionSuccess()
    fun onExternalPermissionSuccess()
}
