/*
 * Mutable holder of a merchant's profile values: name, shop, permanent address, contact, category,
 * bank, PAN, Aadhaar, extra details, pincode and GST verification.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

class ProfileModel {
    /**
     * Each string starts empty rather than null but stays nullable, so callers may still assign
     * null; isGstVerified starts false.
     */
    var firstName: String? = ""
    var lastName: String? = ""
    var shopName: String? = ""

    var permanentZipCode: String? = ""
    var permanentCountry: String? = ""
    var permanentState: String? = ""
    var permanentCity: String? = ""
    var alternateContactNum: String? = ""
    var shopCategory: String? = ""
    var subCategory: String? = ""
    var fullAddress: String? = ""

    var bankAccNum: String? = ""
    var accountHolderName: String? = ""
    var bankIfscCode: String? = ""
    var bankType: String? = ""
    var panNo: String? = ""
    var panCardName: String? = ""
    var aadhaarId: String? = ""
    var additionalDetails: String? = ""
    var geoPincode: String? = ""
    var isGstVerified = false
}
