package com.zalmevex.apblib.dalnovan.dto

import com.google.gson.annotations.SerializedName

/**
 * Updates the nominee (and, for a minor nominee, the guardian) of a PMJJBY enrolment.
 */
class ProfileUpdateRequestDto {
    @SerializedName("customerDetails") var customerDetails: CustomerDetailsBean? = null
    @SerializedName("insuranceDetails") var insuranceDetails: InsuranceDetailsBean? = null

    class CustomerDetailsBean {
        @SerializedName("nominee") var nominee: NomineeBean? = null
        @SerializedName("guardian") var guardian: GuardianBean? = null

        class NomineeBean {
            @SerializedName("nomineeName") var nomineeName: String? = null
            @SerializedName("nomineedateOfBirth") var nomineedateOfBirth: String? = null
            @SerializedName("nomineeRelationship") var nomineeRelationship: String? = null
            @SerializedName("nomineeAddress1") var nomineeAddress1: String? = null
            @SerializedName("nomineeCity") var nomineeCity: String? = null
            @SerializedName("nomineeState") var nomineeState: String? = null
            @SerializedName("nomineeZip") var nomineeZip: String? = null
        }

        class GuardianBean {
            @SerializedName("guardianName") var guardianName: String? = null
            @SerializedName("guardianDob") var guardianDob: String? = null
            @SerializedName("guardianRelationship") var guardianRelationship: String? = null
        }
    }

    class InsuranceDetailsBean {
        @SerializedName("insuranceId") var insuranceId: String? = null
        @SerializedName("purposeCode") var purposeCode: String? = null
    }
}
