/*
 * Holds an authentication request body that Gson serialises under the @SerializedName keys and
 * that Android can pass as a Parcelable. It usually starts empty and is then filled through the
 * set methods.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize()
data class AuthRequestData(
    @SerializedName("feSessionId")
    @set:JvmName("assignFeSessionId")
    var feSessionId: String?,
    @SerializedName("mobileNumber")
    private var customerNumber: Long?,
    @SerializedName("sessionToken")
    @set:JvmName("assignSessionToken")
    var sessionToken: String?,
    @SerializedName("bioMetricData")
    @set:JvmName("assignBioMetricData")
    var bioMetricData: String?,
    @SerializedName("biometricType")
    @set:JvmName("assignBiometricType")
    var biometricType: String?


) : Parcelable {
    /**
     * Starts every field as null so the request can be filled in step by step.
     */
    constructor() : this(null, null, null, null, null)

    fun setBioMetricData(bioMetricData: String?) {
        this.bioMetricData = bioMetricData
    }

    fun setBiometricType(biometricType: String?) {
        this.biometricType = biometricType
    }

    /**
     * Writes to the private customerNumber, which Gson emits under the key mobileNumber.
     */
    fun setMobileNumber(mobileNumber: Long?) {
        customerNumber = mobileNumber
    }

    fun setFeSessionId(feSessionId: String?) {
        this.feSessionId = feSessionId
    }

    fun setSessionToken(sessionToken: String?) {
        this.sessionToken = sessionToken
    }
}
