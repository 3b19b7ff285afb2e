package com.garnerex.core.biometric.pidblock

import android.os.Parcel
import android.os.Parcelable

/**
 * The PID block of a biometric capture (fingerprint, iris or face) as the RD service returns it:
 * session key, encrypted PID data and HMAC, the registered device's details, and the capture's
 * timestamp and types. Parcelled as its fourteen strings in constructor order.
 */
class PIDDataClass(
    var skey: String?,
    var pid: String?,
    var hmac: String?,
    var udc: String?,
    var registeredDeviceProviderCode: String?,
    var registeredDeviceServiceID: String?,
    var registeredDeviceServiceVersion: String?,
    var registeredDeviceCode: String?,
    var registeredDevicePublicKeyCertificate: String?,
    var registeredDeviceModelID: String?,
    var ci: String?,
    var serviceType: String?,
    var pidTs: String?,
    var subType: String?
) : Parcelable {

    /** An empty block stamped with the capture time; the capture fills the rest. */
    constructor(pidTs: String?) : this(
        null, null, null, null, null, null, null, null, null, null, null, null, pidTs, null
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(skey)
        dest.writeString(pid)
        dest.writeString(hmac)
        dest.writeString(udc)
        dest.writeString(registeredDeviceProviderCode)
        dest.writeString(registeredDeviceServiceID)
        dest.writeString(registeredDeviceServiceVersion)
        dest.writeString(registeredDeviceCode)
        dest.writeString(registeredDevicePublicKeyCertificate)
        dest.writeString(registeredDeviceModelID)
        dest.writeString(ci)
        dest.writeString(serviceType)
        dest.writeString(pidTs)
        dest.writeString(subType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PIDDataClass> {
        override fun createFromParcel(source: Parcel): PIDDataClass = PIDDataClass(
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<PIDDataClass?> = arrayOfNulls(size)
    }
}
