/*
 * Holds the request body for a DBT status call, serialized with Gson so each field goes out under
 * its SerializedName key rather than its Kotlin name. Fixed values are given at construction.
 * setUserIdentifier and applyPidData then fill the nullable fields, with applyPidData copying
 * device and biometric data from a PID capture. The timestamp starts as the time of construction,
 * and applyPidData replaces it.
 */
package model

import com.zalmevex.apblib.util.AppUtil
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.google.gson.annotations.SerializedName

/**
 * Some wire names differ from property names: custMsisdm is sent as "custMsisdn" and feSessionId
 * as "dbtRefToken". Renaming a property therefore leaves the JSON unchanged, while editing an
 * annotation changes it. channel defaults to "RAPP" when not passed.
 */
data class DBTStatusRequestDto(

    @SerializedName("biometricType")
    private var biometricType: String?,

    @SerializedName("dbtConsent")
    private val dbtConsent: String,

    @SerializedName("dbtAuaConsent")
    private var dbtAuaConsent: String?,

    @SerializedName("dbtAction")
    private val dbtAction: String,

    @SerializedName("businessFlow")
    private val businessFlow: String,

    @SerializedName("custMsisdn")
    private val custMsisdm: String,

    @SerializedName("dbtRefToken")
    private val feSessionId: String,

    @SerializedName("ver")
    private val ver: String,

    @SerializedName("channel")
    private val channel: String = "RAPP",


    @SerializedName("userIdentifier")
    private var mUserIdentifier: String? = null,

    @SerializedName("userIdentifierType")
    private var mUserIdentifierType: String? = null,


    @SerializedName("aadhaarTimestamp")
    private var aadhaarTimestamp: String? = AppUtil.getCurrentDateTimeIso(),


    @SerializedName("biometricData")
    private var biometricData: String? = null,


    @SerializedName("certificateIdentifier")
    private var certificateIdentifier: String? = null,


    @SerializedName("hmac")
    private var hmac: String? = null,


    @SerializedName("serviceCode")
    private var serviceCode: String? = null,


    @SerializedName("skey")
    private var skey: String? = null,


    @SerializedName("registeredDeviceCode")
    private var registeredDeviceCode: String? = null,


    @SerializedName("registeredDeviceModelID")
    private var registeredDeviceModelID: String? = null,


    @SerializedName("registeredDeviceProviderCode")
    private var registeredDeviceProviderCode: String? = null,


    @SerializedName("registeredDevicePublicKeyCertificate")
    private var registeredDevicePublicKeyCertificate: String? = null,


    @SerializedName("registeredDeviceServiceID")
    private var registeredDeviceServiceID: String? = null,


    @SerializedName("registeredDeviceServiceVersion")
    private var registeredDeviceServiceVersion: String? = null,

    @SerializedName("uniqueDeviceCode")
    private var uniqueDeviceCode: String? = null

) {

    // Sets both identifier fields together, so the pair always comes from one call; until it is
    // called, both stay null.
    fun setUserIdentifier(userIdentifier: String, userIdentifierType: String) {
        this.mUserIdentifier = userIdentifier
        this.mUserIdentifierType = userIdentifierType
    }

    fun applyPidData(pidBean: PIDDataClass, isPidTimestampMissing: Boolean) {
        registeredDeviceProviderCode = pidBean.registeredDeviceProviderCode
        registeredDeviceServiceID = pidBean.registeredDeviceServiceID
        registeredDeviceServiceVersion = pidBean.registeredDeviceServiceVersion
        registeredDeviceCode = pidBean.registeredDeviceCode
        registeredDevicePublicKeyCertificate = pidBean.registeredDevicePublicKeyCertificate
        registeredDeviceModelID = pidBean.registeredDeviceModelID

        // registered device
        uniqueDeviceCode = pidBean.udc
        certificateIdentifier = pidBean.ci

        serviceCode = pidBean.serviceType

        // pid
        biometricData = pidBean.pid
        // If isPidTimestampMissing is true, the current time is used whatever pidTs holds.
        // Otherwise a null or empty pidTs also falls back to the current time. Any other value,
        // for example a non-empty pidTs with the flag false, is sent as is.
        aadhaarTimestamp = if (isPidTimestampMissing)
            AppUtil.getCurrentDateTimeIso()
        else if (pidBean.pidTs == null || pidBean.pidTs.isNullOrEmpty())
            AppUtil.getCurrentDateTimeIso()
        else
            pidBean.pidTs
        skey = pidBean.skey
        hmac = pidBean.hmac
    }
}
