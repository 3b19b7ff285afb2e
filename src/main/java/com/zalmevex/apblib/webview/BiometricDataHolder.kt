/*
 * Gathers biometric capture data for Gson, which writes and reads each property under the key
 * named in its SerializedName annotation.
 */
package com.zalmevex.apblib.webview

import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.google.gson.annotations.SerializedName

/**
 * The three type strings are required; the face and finger captures and their errors are nullable
 * and default to null, so any of them may be absent.
 */
data class BiometricDataHolder (
    @SerializedName("biometricType"    ) val biometricType    : String,
    @SerializedName("callType"         ) val callType         : String,
    @SerializedName("bType"            ) val bType            : String,
    @SerializedName("faceBiometric"    ) val faceBiometric    : CaptureResponse? = null,
    @SerializedName("faceBiometricError"    ) val faceBiometricError    : FacePIDError? = null,
    @SerializedName("fingerBiometric"  ) val fingerBiometric  : PIDDataClass? = null,
    @SerializedName("fingerBiometricError"  ) val fingerBiometricError  : PIDError? = null,
)
