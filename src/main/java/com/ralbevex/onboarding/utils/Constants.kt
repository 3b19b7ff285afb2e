/*
 * Gathers the onboarding code's compile-time constants in one object: user-facing validation
 * messages, keys for intents and request parameters, server status and error codes, field lengths
 * and image compression settings. Each const val is inlined by the Kotlin compiler wherever it is
 * read, so a changed value only takes effect in code that is recompiled. The nested interfaces
 * ErrorMsgs, ValidLength and InvalidPincode declare no members of their own and only group
 * constants in their companion objects, read as Constants.ValidLength.PAN and the like. Several
 * values repeat under different names, so editing one leaves the others unchanged.
 */
package com.ralbevex.onboarding.utils

object Constants {
    const val MIN_SESSION_TIME_LEFT: String = "minTimeLeft"

    const val KEY_IMEI = "imei"

    const val HEY = "Hey!"

    /**
     * Holds the same value as ValidLength.MOBILE; the two are separate constants.
     */
    const val MOBILE = 10
    const val SIXTY_SECOND = 60
    /**
     * As a format pattern this pads an integer to two digits, so String.format(DECIMAL_TWO, 5)
     * gives "05", while a value of 100 or more prints all its digits.
     */
    const val DECIMAL_TWO = "%02d"
    const val VERSION = "3.2.1"
    /**
     * A Long literal, so it passes straight to Long parameters; read as milliseconds it is one
     * second.
     */
    const val INTERVAL = 1000L

    const val MER_RE_UPLOAD = "MER_REUPLOAD"
    const val QR_VIEW = "qr"

    const val EMPTY: String = ""
    const val Err_CONSECUTIVE_SPECIAL_CHARACTERS =
        "consecutive and repeated special characters(',,' '//' ',/-') are not allowed"
    const val Err_EMPTY_AADHAAR: String = "enter aadhaar number"
    const val Err_EMPTY_AADHAAR_VID: String = "enter aadhaar number / VID"
    const val Err_VALID_AADHAAR: String = "enter valid aadhaar number"
    const val Err_VALID_AADHAAR_VID: String = "enter valid aadhaar number / VID"
    const val Err_INVALID_AADHAAR: String = "invalid aadhaar number"
    const val Err_INVALID_AADHAAR_VID: String = "invalid aadhaar number / VID"
    const val Err_EMPTY_PAN: String = "enter PAN number"
    const val Err_EMPTY_PAN_NAME: String = "enter name as on pan"
    /**
     * The "10" in this message is plain text and does not follow PAN or ValidLength.PAN, so
     * changing the PAN length also means editing this string.
     */
    const val Err_INVALID_LENGTH_PAN: String = "enter 10 digit PAN number"
    const val Err_VALID_PAN: String = "Enter valid Pan number"

    const val Err_EMPTY_GST: String = "enter GST number"
    const val Err_EMPTY_UDM: String = "enter UDYAM number"

    const val Err_INVALID_GST: String = "invalid GST number"
    const val Err_VALID_GST_6TH_CHARACTER: String = "Only Sole proprietor is allowed to onboard."
    const val Err_SHOP_NAME: String = "Enter shop name"
    const val Err_VALID_FNAME: String = "Enter valid first name"
    const val Err_EMPTY_MERCHANT_NAME_F: String = "Enter first name"
    const val Err_EMPTY_MERCHANT_NAME_L: String = "Enter last name"
    const val Err_EMPTY_MERCHANT_DOB: String = "Enter date of birth"
    const val Err_VALID_LNAME: String = "Enter valid last name"

    const val Err_SHOP_ADDRESS: String = "Enter shop address 1"
    const val Err_SHOP_ADDRESS2: String = "Enter shop address 2"
    const val Err_SHOP_PINCODE: String = "Enter shop pincode"
    /**
     * The apostrophe here is the typographic ’ rather than ASCII ', which matters if the message
     * is ever matched as text.
     */
    const val Err_SHOP_ADDRESS1_AND_2 = "Address line 1 and 2 can’t have same data."
    const val Err_EMPTY_BENEFICIARY_CONFIRM_ACCOUNT: String = "enter account number"
    const val Err_EMPTY_BENEFICIARY_IFSC: String = "enter ifsc code"


    /**
     * ifsc length
     */
    const val Err_INVALID_LENGTH_IFSC: String = "Enter 11 digit IFSC code"

    /**
     * acc type categories
     */
    const val BANK_TYPE_NONE: Int = 0
    /**
     * The three bank account categories are the distinct Ints 0, 1 and 2, with BANK_TYPE_NONE as
     * 0.
     */
    const val BANK_TYPE_APB_ACCOUNT: Int = 1
    const val BANK_TYPE_SAVING_OR_CURRENT_ACCOUNT: Int = 2


    /**
     * raw data tags
     */
    const val RD_DEVICE_DETAILS: String = "deviceDetails"
    const val RD_SERVICE_ID: String = "rdServiceID"
    const val RD_SERVICE_VERSION: String = "rdServiceVersion"
    const val RD_MODEL_ID: String = "rdModelID"
    const val RD_PROVIDER_CODE: String = "rdProviderCode"
    const val RD_CODE: String = "rdCode"

    /**
     * file type for aadhaar biometric
     */

    const val FTYPE = "fType"
    const val FCOUNT = "fCount"

    /**service code for aadhaar biometric */
    const val serviceCode = "2"
    const val uniqueDeviceCode = "MANTRMFS100456968"

    /**configuration strings
     */
    const val DELIMITER_SPACE = " "
    const val DELIMITER_CL_PARENTHESIS = "]"
    const val DELIMITER_OP_PARENTHESIS = "["


    const val NUMBER: String = "NUMBER"

    /**
     * Each lowercase key in this group equals its own name, except merchantNumber, whose value
     * "merchantNum" is also the value of MERCHANT_NUM.
     */
    const val isMerchant: String = "isMerchant"
    const val msisdn: String = "msisdn"
    const val flowIdentifier: String = "flowIdentifier"
    const val verToken: String = "verToken"
    const val deviceId: String = "deviceId"
    const val feSessionId: String = "feSessionId"
    const val authToken: String = "authToken"
    const val popupContent: String = "popupContent"
    const val promoterNumber: String = "promoterNumber"
    const val merchantNumber: String = "merchantNum"


    /**
     * intent keys
     */
    const val IFSC_CODE: String = "ifscCode"
    const val BRANCH: String = "branch"
    const val ADDRESS: String = "address"
    const val CITY: String = "city"
    const val STATE: String = "state"
    const val CONTENT_ID: String = "contentId"
    const val REFERENCE_NO: String = "referenceNo"

    /**
     * code for beneficiary account type
     */
    const val ACCOUNT_TYPE_SAVINGS: String = "SBA"
    /**
     * These account type codes are Strings, unlike the Int BANK_TYPE values above, so the two sets
     * cannot be compared with each other directly.
     */
    const val ACCOUNT_TYPE_CURRENT: String = "CUR"

    /**
     * parameter for beneficiary
     */
    const val LATTITUDE: String = "latitude"
    const val LONGITUDE: String = "longitude"
    const val SHOP_NAME: String = "shopName"
    const val SHOP_PIN_CODE: String = "pinCode"

    /**
     * packages
     */
    const val PACKAGE_SCHEME: String = "package"
    /**
     * Class names are stored as text, so renaming or moving those classes is not caught by the
     * compiler; ENTER_CONSENT_OTP names a class under a different package root from the other two.
     */
    const val ACTION_IFSC: String = "com.ralbevex.onboarding.ui.SearchIfscActivity"
    const val ACTION_LINK_QR: String = "com.ralbevex.onboarding.ui.GarroRoActivity"
    const val ENTER_CONSENT_OTP: String = "com.pridelor.promoter.upgradeProfile.EnterConsentOtpActivity"


    /**
     * This code is 11 characters long, the same as IFSC_LENGTH and ValidLength.BANK_IFSC_LENGTH.
     */
    const val APB_IFSC: String = "AIRP0000001"

    const val CHANNEL_KEY: String = "channel"
    const val CHANNEL_VALUE_MER: String = "MER"
    const val CHANNEL_VALUE_RAN: String = "RAN"

    const val DEFAULT_CHANNEL: String = "RAPP"
    const val CUST_SEGMENT: String = "cust_segment"
    /**
     * "MER" is also the value of CHANNEL_VALUE_MER and APP_VERSION, so equality checks cannot tell
     * these constants apart.
     */
    const val CUST_TYPE_MER: String = "MER"


    /**
     * kyc versions
     */
    const val KYC_VERSION: String = "2.5"
    const val MERCHANT_NUM: String = "merchantNum"
    /**
     * Kept as a String so the leading zeros survive; as an Int it would become 1.
     */
    const val DEFAULT_LANGUAGE: String = "001"

    /**
     *
     * api error dec
     *
     */

    const val ONBOARDING_FAILED = "ONB012"
    /**
     * ONBOARDING_FAILED and ONBOARDING_IN_PROGRESS_CODE belong to the same "ONB" code family as
     * the status codes further down.
     */
    const val ONBOARDING_IN_PROGRESS_CODE = "ONB013"
    const val ERROR_AP010 = "AP010"

    /** mobile number starting digits */
    const val MOB_NUM_START_WITH_EIGHT = "8"
    /**
     * The four allowed leading digits 6 to 9 are single-character Strings, so they can be passed
     * directly to startsWith on a number held as text.
     */
    const val MOB_NUM_START_WITH_NINE = "9"
    const val MOB_NUM_START_WITH_SIX = "6"
    const val MOB_NUM_START_WITH_SEVEN = "7"
    const val RETROFIT_SERVER_ERROR_MESSAGE =
        "We are not able to connect to the servers. Please try again later."

    /**
     *
     * bunch of string
     */

    const val CLICK = "Click_"
    /**
     * CLICK, SUCCESS and VIEW end in an underscore while ERROR does not, so joining a suffix gives
     * "Click_submit" from CLICK + "submit" but "Errorsubmit" from ERROR.
     */
    const val SUCCESS = "Success_"
    const val ERROR = "Error"
    const val VIEW = "View_"
    const val RE_CREATE = "RE_CREATE"


    /**
     * syrovex related stuffs
     */
    const val STATUS_PENDING = "PENDING"
    const val STATUS_SUCCESS = "SUCCESS"
    const val STATUS_FAILED = "FAILED"
    /**
     * The value is spelled "INPROGRESS" with no underscore, unlike the constant's name, and
     * comparisons must use that exact text.
     */
    const val STATUS_PROCESSING = "INPROGRESS"
    const val STATUS_DELETED = "DELETED"
    const val ACTION_SYROVEX = "SYROVEX"
    const val SYROVEX_STATUS_CODE = "SYROVEX_STATUS_CODE"

    /** onboarding satus code****/
    const val ONBOARDING_SUCCESS = "ONB011"
    /**
     * All six ONB codes in this object are distinct: ONB000, ONB010, ONB011, ONB012, ONB013 and
     * ONB030. SUCCESS_ is "ONB000", not the "ONB011" held by ONBOARDING_SUCCESS.
     */
    const val ONBOARDING_API_REQUEST_FAILED = "ONB010"
    const val ONBOARDING_COLLECT_ONB_FAILED = "ONB030"
    /**
     * A purely numeric code kept as a String, so it must be compared as text, not as a number.
     */
    const val ONBOARDING_COLLECT_ONB_GST_FAILED_ERROR_CODE = "93094"
    const val SUCCESS_ = "ONB000"
    const val FILE: String = "file"
    /**
     * Starts with '/', so appending it to a path that already ends in '/' gives a doubled
     * separator.
     */
    const val FOLDER: String = "/shop_photos"
    /**
     * Uppercase MM is the month in date patterns; lowercase mm would read minutes instead.
     */
    const val DATE_PATTERN_MERCHANT_REGISTRATION: String = "yyyy-MM-dd"
    const val DATE_PATTERN_MERCHANT_REGISTRATION_SHOW: String = "dd/MM/yyyy"
    const val ONBOARDING: String = "ONBOARDING"

    /**
     * PAN equals ValidLength.PAN, and GST, GST_LENGTH and ValidLength.GST all hold 15 as separate
     * constants.
     */
    const val PAN = 10
    const val GST = 15
    const val GST_LENGTH = 15
    const val UDYAM_LENGTH = 19
    const val BANK_ACCOUNT_NUMBER = "bankAccountNumber"
    const val IFSC_LENGTH: Int = 11
    const val UPGRADE_PROFILE: String = "upgrade_profile"
    const val UPGRADE_PROFILE_SETTLEMENT: String = "upgrade_profile_settlement"
    const val APP_TYPE: String = "appType"
    const val APP_VERSION: String = "MER"


    /** VersionReleaseInformation Key**/
    const val KEY_APP_VERSION_CODE: String = "appVersionCode"
    const val VERSION_KEY: String = "appVersion"
    const val VERSION_RELEASE: String = "VERSION_RELEASE"
    /**
     * Each environment has two spellings, a short one ("PP", "P") and a long one ("PREPROD",
     * "PROD"), and the two forms are not equal to each other.
     */
    const val PRE_PROD_ENV: String = "PP"
    const val PROD_ENV: String = "P"
    const val APP_PRE_PROD_ENV: String = "PREPROD"
    const val APP_PROD_ENV: String = "PROD"
    const val APP_SIT_ENV: String = "SIT"

    /** upgrade constants **/
    const val SOMETHING_WENT_WRONG: String = "1643"
    const val ONB_FILE: String = "onb_compressed"
    /**
     * "MER_ONB_SELF" begins with "MER_ONB", so a prefix check against REQUEST_TYPE also matches
     * REQUEST_TYPE_ISMERCHANT; only an exact comparison separates them.
     */
    const val REQUEST_TYPE: String = "MER_ONB"
    const val REQUEST_TYPE_ISMERCHANT: String = "MER_ONB_SELF"
    const val SYROVEX_FILE: String = "syrovex_compressed"
    const val REQUEST_TYPE_UPDATE = "MER_UPDATE"
    const val REQUEST_TYPE_SYROVEX: String = "MER_SYROVEX"
    const val FROM_UPGRADE = "upgrade"

    const val FROM_AADHAR_BIOMETRIC = "fromAadhaarBiometric"
    const val FROM_AADHAR_OTP = "fromAadhaarOtp"
    const val FROM_INITIATE_ONBOARD = "fromInitiateOnBoard"

    const val INSIDE = "inside"
    /**
     * OUTSIDE holds "front", not "outside", and comparisons must use that value.
     */
    const val OUTSIDE = "front"


    const val MESSAGE: String = "message"
    const val DATA: String = "data"
    const val RESULT: String = "result"
    const val ERROR_MESSAGE: String = "errorMessage"
    const val ERROR_CODE: String = "errorCode"

    /** Ranger constants **/
    const val SHOP_PHOTO_DETAILS: String = "shopPhotoDetails"
    /**
     * The standard HTTP header name and the MIME type for PDF documents.
     */
    const val CONTENT_TYPE: String = "Content-Type"
    const val APPLICATION_PDF: String = "application/pdf"
    /**
     * Both extensions include the leading dot, so they are appended directly to a base file name.
     */
    const val EXTENSION_PDF: String = ".pdf"
    const val EXTENSION_JPEG: String = ".jpeg"
    const val AADHAR_NUMBER: String = "number"
    const val INDEX_ONE: Int = 1
    const val INDEX_ZERO: Int = 0
    const val BRAND: String = "BRAND"
    const val TITLE: String = "title"
    const val MANUFACTURER: String = "MANUFACTURER"
    const val MODEL: String = "MODEL"
    /**
     * These hold the field names as plain text, not the device's brand, model or SDK level.
     */
    const val SDK_INT: String = "SDK_INT"
    const val RANGER_FLOW: String = "RANGER_FLOW_SOUND_BOX"

    /**
     * Ranger Flow variables
     */
    const val ACTION_SCAN_SOUND_BOX: String = "SOUNDBOX_DM"
    const val ACTION_SCAN_IMEI: String = "ACTION_SCAN_IMEI"
    const val ACTION_UPGRADE: String = "UPGRADE"
    const val KEY_FLOW_ENGAGE_MER: String = "engage_mer"
    const val KEY_SOUND_BOX: String = "soundbox_scan_data"


    const val GST_ERROR_KEY = "gstError"
    const val PAN_ERROR = "panError"
    const val GST_CONSENT = "GSTConsent"
    const val GST_VALIDATION = "GSTValidation"
    const val PAN_VALIDATION_FAIL = "PAN validation has failed and will not be accepted."
    const val Err_VALID_PAN_4TH_CHARACTER =
        "Please provide PAN number of individual, Non-Individual is not allowed"
    /**
     * The escaped quotes pair up across constants: SHOP_NAME_RECEIVED + "ABC Stores" +
     * SHOP_NAME_UPDATED reads as a sentence with the name in quotes, and SHOP_NAME_IF_ENTERED can
     * replace the last part.
     */
    const val SHOP_NAME_RECEIVED = "Shop name received from GST is \""
    const val SHOP_NAME_UPDATED = "\". Updating shop name with the name received after GST validation."
    const val SHOP_NAME_IF_ENTERED = "\", not matching with the shop name entered by you. Updating the same with the name received after GST validation."
    /**
     * Uses the same open-quote and close-quote pairing as the GST messages above.
     */
    const val SHOP_NAME_RECEIVED_UDM = "Shop name received from UDYAM is \""
    const val SHOP_NAME_UPDATED_UDM = "\". Updating shop name with the name received after UDYAM validation."
    const val PAN_NAME_MATCH = "PAN_NAME_MATCH"
    const val PAN_SUBMITTED = "PAN_SUBMITTED"
    const val PAN_NAME_MISMATCH = "Pan name did not match the provided Name."

    const val INVALID_PINCODE = "Invalid PIN code"
    const val SELECT_SHOP_NAME = "Select shop name (PIN code)"

    /**
     * Same value as LATTITUDE, so both address the same entry wherever they serve as keys in one
     * map.
     */
    const val LATITUDE_ = "latitude"
    const val LONGITUDE_ = "longitude"

    const val Err_ONE_HYPHEN = "one '-' is allowed per line"
    const val Err_ONLY_ALPHABETS = "only numbers are not allowed"
    /**
     * The 5 in this message is text only; ValidLength.SHOP_ADDRESS_1_MIN_LENGTH is 1.
     */
    const val Err_MIN_REQ = "minimum 5 characters should be filled in address line 1 or 2"

    /**
     * Read as milliseconds, 3000 is the three seconds in the name.
     */
    const val LONG_DURATION_THREE_SECONDS = 3000L

    const val AIRTEL_MERCHANT = "Merchant"

    const val ASSISTED_BY = "assistedBy"
    const val BUSINESS_ADDRESS = "businessAddress"
    const val ACTOR_TYPE = "actorType"
    const val WHICH_FLOW = "whichFlow"

    const val CLOSE_CREATE = "CLOSE_CREATE"
    /**
     * 1,800,000 is 30 × 60 × 1000, thirty minutes when taken as milliseconds.
     */
    const val DEFAULT_TIMEOUT = 1800000L

    /**
     * Aadhaar numbers (12) and VIDs (16) differ in length, so length alone can tell the two inputs
     * apart.
     */
    const val AADHAAR_LENGTH = 12
    const val VID_LENGTH = 16

    const val PAN_TYPE = "PAN"
    const val AADHAAR_TYPE = "AADHAAR"
    const val VID_TYPE = "VID"
    const val UDYAM_TYPE = "UDYAM"

    const val AADHAAR_MODE_BIOMETRIC = "BIOMETRIC"
    const val AADHAAR_MODE_OTP = "OTP"
    const val AADHAAR_OTP_MODEL = "aadhaarOtpModel"
    const val AADHAAR_PAN_LINKING_STATUS = "AADHAAR_PAN_LINKING_STATUS"
    const val AADHAR_BIOMETRIC = "biometric"
    const val AADHAR_OTP = "otp"
    const val BIOMETRIC_TYPE = "biometricType"
    const val BIOMETRIC_TYPE_FID = "FID"

    const val ACCESS_TOKEN = "x-access-token"
    const val SESSION_TOKEN_KEY = "sessionToken"

    const val EXISTING_APB_ACC = "existing"
    const val OTHER_APB_ACC = "other"

    const val ENTER_MER_MOBILE = "Enter mobile number"
    /**
     * Differs from ErrorMsgs.ENTER_OTP only in the casing of "otp".
     */
    const val ENTER_OTP = "Please enter otp"
    const val ENTER_VALID_OTP = "Please enter valid otp"
    const val ENTER_VALID_REASON = "Enter valid reason"
    const val INCORRECT_LENGTH_CUSTOMER_MOBILE = "Please enter valid mobile number"
    const val INCORRECT_LENGTH_REASON = "Please enter valid reason"

    /**
     * Lower than ValidLength.SHOP_ADDRESS_FULL_MAX_LENGTH (400); the two are separate limits.
     */
    const val MAX_ADDRESS_LENGTH = 125
    const val MIN_LENGTH_4 = 4
    const val OTHERS_LENGTH = 250
    const val OTP_LENGTH_6 = 6

    const val TIMEOUT_MESSAGE = "timeoutMessage"
    const val TIMEOUT_USECASE = "useCase"
    const val TIME_REMAIN = "timeRemain"
    /**
     * An unsuffixed decimal literal, so this is a Double, not a Float.
     */
    const val TIME_VARIATION = 10.5

    const val YOUTUBE_THUMB_URL = "https://img.youtube.com/vi/JTluTGR6xgo/maxresdefault.jpg"

    /** image compression settings */
    const val bitmapHeight = 800.0f
    /**
     * The f suffix makes both dimensions Floats, so ratios such as 800 / 480 ≈ 1.67 need no cast.
     */
    const val bitmapWidth = 480.0f
    const val maxSizeLimit = 20
    const val minQuality = 10
    /**
     * quality is 100 and minQuality is 10, and both lie within 0 to 100.
     */
    const val quality = 100

    /** ERROR CODES **/
    const val AADHAR_VERIFY_OTP_UIDAI_SERVER_ERROR = "1037"
    const val DOCUMENT_RETURNED_PAERTNER_FAILED = "1010"

    /**
     * Reached as Constants.ErrorMsgs.ENTER_OTP; ENTER_MER_MOBILE and
     * INCORRECT_LENGTH_CUSTOMER_MOBILE repeat values found at the top level.
     */
    interface ErrorMsgs {
        companion object {
            const val ENTER_MER_MOBILE = "Enter mobile number"
            const val ENTER_OTP = "Please enter OTP"
            const val INCORRECT_LENGTH_CUSTOMER_MOBILE = "Please enter valid mobile number"
            /**
             * The "6" in this text matches ValidLength.OTP and OTP_LENGTH_6, but is not derived
             * from them.
             */
            const val INCORRECT_LENGTH_OTP = "Enter 6 digits OTP"
        }
    }

    interface ValidLength {
        companion object {
            const val AADHAAR = 12
            /**
             * Six is below the minimum account length of 9, so any account number of valid length
             * has six trailing digits to show.
             */
            const val BANK_ACCOUNT_LAST_SIX = 6
            const val BANK_ACCOUNT_MAX_LENGTH = 20
            /**
             * With a minimum of 9 and a maximum of 20, an 8-digit account number falls below the
             * range and a 21-digit one above it.
             */
            const val BANK_ACCOUNT_MIN_LENGTH = 9
            const val BANK_IFSC_LENGTH = 11
            const val GST = 15
            const val MOBILE = 10
            const val MPIN = 4
            const val OTP = 6
            const val PAN = 10
            const val PINCODE = 6
            /**
             * A minimum of 1 means any non-empty first address line meets this bound.
             */
            const val SHOP_ADDRESS_1_MIN_LENGTH = 1
            const val SHOP_ADDRESS_FULL_MAX_LENGTH = 400
            const val SHOP_NAME_MAX_LENGTH = 100
            /**
             * Shop names run from 5 to 100 characters and staff names from 5 to 30, so a
             * 4-character name fails both checks.
             */
            const val SHOP_NAME_MIN_LENGTH = 5
            const val STAFF_NAME_MAX_LENGTH = 30
            const val STAFF_NAME_MIN_LENGTH = 5
        }
    }

    /**
     * Ten constants, one for each digit 0 to 9 repeated six times, each matching
     * ValidLength.PINCODE in length.
     */
    interface InvalidPincode {
        companion object {
            const val ALL_EIGHTS = "888888"
            const val ALL_FIVES = "555555"
            const val ALL_FOURS = "444444"
            const val ALL_NINES = "999999"
            const val ALL_ONES = "111111"
            const val ALL_SEVENS = "777777"
            const val ALL_SIXES = "666666"
            const val ALL_THREES = "333333"
            const val ALL_TWOS = "222222"
            const val ALL_ZEROS = "000000"
        }
    }

}
