/*
 * Bundles nullable identity and contact fields into one Parcelable value so Android components can
 * pass it along.
 */
package com.ralbevex.onboarding.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AadhaarOtpDataModel(
    val aadhaar: String?, val pan: String?, val email: String?,
    val altNumber: String?, val firstName: String?, val middleName: String?,
    val lastName: String?, val dob: String?
) : Parcelable
