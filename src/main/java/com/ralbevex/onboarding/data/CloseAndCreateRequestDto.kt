/*
 * Gson-mapped request body that bundles Aadhaar, PAN, personal, business, shop and settlement
 * details, three consents, and auth and verification tokens. Nullable fields cover sections that
 * may be absent.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Every property except msisdn is fixed at construction. msisdn is a var that defaults to the
 * empty string, so it can be set or replaced after the object is built, and it may also be null.
 * The JSON key for googleCaptchaToekn comes from its annotation, so the property's spelling does
 * not change the wire name.
 */
class CloseAndCreateRequestDto(
     @SerializedName("aadhaar")
     val  aadhaar:    AadhaarPan,
     @SerializedName("additionalPersonalDetails")
     val  additionalPersonalDetails:   AdditionalPersonalDetails?,
     @SerializedName("authToken")
     val  authToken:   String,
     @SerializedName("businessDetails")
     val  businessDetails: BusinessDetailsCloseCreate?,
     @SerializedName("closingConsent")
     val  closingConsent:  ClosingConsent,
     @SerializedName("onboardingConsent")
     val  onboardingConsent  :   OnboardingConsent,
     @SerializedName("balanceConsent")
     val  balanceConsent :   BalanceConsent,
     @SerializedName("pan")
     val  pan   :    AadhaarPan?,
     @SerializedName("personalDetails")
     val  personalDetails:   PersonalDetails,
     @SerializedName("requester")
     val  requester: RequesterCloseCreate,
     @SerializedName("settlementDetails")
     val  settlementDetails  :   SettlementDetailsCloseCreate,
     @SerializedName("shopDetails")
     val  shopDetails  :   ShopDetailsCloseCreate,
     @SerializedName("verificationToken")
     val  verificationToken  :   String,
     @SerializedName("googleCaptchaToken")
     val  googleCaptchaToekn  : String?,
     @SerializedName("msisdn")
     var  msisdn   : String? = ""

)
