/*
 * Holds a profile parsed by Gson, covering identity, bank, address, PAN, GST, shop category and
 * settlement fields. Gson writes the backing fields by reflection, so the private setters keep
 * values read-only to other code while still letting them be filled from JSON. Any key missing
 * from the payload keeps its initializer, null or false, because the class has a no-argument
 * constructor.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

class ViewProfileResponseDto {

    @SerializedName("aadhaarId")
    var aadhaarNumber: String? = null
        private set
    @SerializedName("firstName")
    var firstName: String? = null
        private set
    @SerializedName("middleName")
    var middleName: String? = null
        private set
    @SerializedName("lastName")
    var lastName: String? = null
        private set
    var alternateMobNo: String? = null
        private set
    @SerializedName("manualAddress")
    var manualAddress: String? = null
        private set
    var bankAccHolderName: String? = null
        private set
    var bankAccNum: String? = null
        private set
    var bankAccType: String? = null
        private set
    var bankIfscCode: String? = null
        private set
    var profiletoken: String? = null
        private set
    var permanentAddress1: String? = null
        private set
    var permanentZipCode: String? = null
        private set
    var permanentCountry: String? = null
        private set
    var permanentCity: String? = null
        private set
    var permanentState: String? = null
        private set

    @SerializedName("panNo")
    var panNumber: String? = null
        private set

    @SerializedName("panCardName")
    var panHolderName: String? = null
        private set

    /**
     * The JSON key additionalDetails, not a GST-specific key, is what fills gstNumber.
     */
    @SerializedName("additionalDetails")
    var gstNumber: String? = null
        private set

    @SerializedName("isGstVerified")
    var isGstVerified: Boolean = false
        private set


    @SerializedName("biometricDate")
    var biometricDate: String? = null
        private set

    var status: String? = null
        private set

    @SerializedName("shopCategoryId")
    var catId: String? = null
        private set

    @SerializedName("shopCategory")
    var catName: String? = null
        private set

    @SerializedName("subCategoryId")
    var subCatId: String? = null
        private set

    @SerializedName("subCategory")
    var subCatName: String? = null
        private set

    /**
     * The settlementData object is parsed into the nested ExistingApbAccount type below.
     */
    @SerializedName("settlementData")
    var existingApbAccount: ExistingApbAccount? = null
        private set

    var shopName: String? = null
        private set

    @SerializedName("businessAddress")
    var businessAddress: String? = null
        private set


    @SerializedName("codCategory")
    var codCategory: String? = null
        private set

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves
     * absent keys as empty strings rather than null.
     */
    data class ExistingApbAccount(

        @SerializedName("ifsc")
        var ifsc: String? = "",

        @SerializedName("number")
        var number: String? = "",

        @SerializedName("type")
        var type: String? = ""
    )
}
