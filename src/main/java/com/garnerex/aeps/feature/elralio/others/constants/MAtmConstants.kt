/*
 * Holds the fixed strings and numbers that the surrounding code reads: screen titles, activity-log
 * filter labels with their request values, status texts and colour codes, keys for passing data
 * and for stored preferences, header names and values, relative API paths, host names and log
 * texts. There is no logic or mutable state. Every member is a read-only value that is set when
 * the class loads or is inlined at compile time. Plain `val` members reach Java only through the
 * `Companion` getter, while `@JvmField`, `@JvmStatic` and `const` change how Java sees a member.
 * Moving a name between these forms therefore changes how Java callers must refer to it.
 */
package com.garnerex.aeps.feature.elralio.others.constants

/**
 * The class itself has no members; all values live in the companion object, so Kotlin code reads
 * them as MAtmConstants.NAME without an instance.
 */
class MAtmConstants {

    companion object {

        /**
         * Download results are strings, so a check must compare against "0", "1" or "2" as text;
         * an Int 0 would never equal TDS_DOWNLOAD_SUCCESS.
         */
        const val TDS_DOWNLOAD_SUCCESS = "0"
        const val TDS_DOWNLOAD_FAILED = "1"
        const val TDS_DOWNLOAD_FILE_ALREADY_EXISTS = "2"

        @JvmStatic
        val HOME_FRAGMENT_TITLE= "Home"
        val TWO_FACTOR_AUTH_TITLE= "TWO FACTOR AUTHENTICATION"
        val DEVICE_LIST_FRAGMENT_TITLE= "Device List"
        val CASH_WITHDRWAL_FRAGMENT_TITLE= "CashWithdrawal"
        val DEVICE_REGISTER_FRAGMENT_TITLE= "Register Device"
        val TRANSACTION_FRAGMENT_TITLE= "Transaction"
        val TRANSACTION_SUCCESS_FRAGMENT_TITLE= "TransactionCompleted"
        val ACTIVITY_LOG_TITLE= "Retailer Activity Log"
        val SEND_TO_BANK_TITLE= "Send To Bank"
        val CHECK_UPDATE_TITLE= "Check Update"
        val SET_PIN_CUSTOMER_DETAILS_TITLE= "Customer Details"
        val SET_PIN_BIOMETRIC_TITLE= "Capture Biometric"
        val SET_PIN_FRAGMENT_TITLE= "Set PIN"
        val SET_PIN_COMPLETED_TITLE= "Set PIN Completed"
        val RE_KEY_DEVICE_FRAGMENT_TITLE= "Re Key Device"

        val AL_PAGE_LIMIT = 5
        /**
         * Both are date patterns in java.text letters, day-first for display and year-first for
         * parameters, so a date taken from one form must be parsed with its own pattern and then
         * formatted with the other.
         */
        val AL_DISPLAY_DATE_FORMAT = "dd/MM/yyyy"
        val AL_PARAM_DATE_FORMAT = "yyyy-MM-dd"
        /**
         * Filter labels pair with the values sent in requests: type labels go with the string
         * codes ALL, CW and BE, while status labels go with Ints, where -1 stands for all statuses
         * next to 0 and 1.
         */
        val AL_ALL = "All"
        val AL_CASH_WITHDRAWAL = "Cash Withdrawal"
        val AL_BALANCE_ENQUIRY = "Balance Enquiry"
        val AL_SUCCESS = "Success"
        val AL_FAILED = "Failed"
        val AL_ALL_TYPE_PARAM_VALUE = "ALL"
        val AL_CASH_WITHDRAWAL_PARAM_VALUE = "CW"
        val AL_BALANCE_ENQUIRY_PARAM_VALUE = "BE"
        val AL_ALL_STATUS_PARAM_VALUE = -1
        val AL_SUCCESS_PARAM_VALUE = 0
        val AL_FAILED_PARAM_VALUE = 1

        /**
         * Status texts are upper case with underscores and are compared as exact strings; the two
         * colour codes are six-digit hex strings with a leading #.
         */
        val STATUS_FAILED = "FAILED"
        val STATUS_SUCCESS = "SUCCESS"
        val STATUS_DEEMED_SUCCESS = "DEEMED_SUCCESS"
        val STATUS_FAILED_COLOR_CODE = "#FF0000"
        val STATUS_SUCCESS_COLOR_CODE = "#008000"


        /* **** CONTANT TO PASS DATA BETWEEN FRAGMENTS/ACTIVITIES ******* */

        val MAC_ADDRESS= "mac_address"
        val REGISTER_DESTINATION= "register_destination"
        val ACTIVATE= "activate"
        @JvmField
        val TITLE= "title"
        @JvmField
        val RRN_NUMBER= "rrn_number"
        val SELECTED_DATA= "selected_data"
        val SCREEN_NAME= "screen_name"
        val BALANCE_ENQUIRY= "balance_ enquiry"
        val CASH_WITHDRAWAL= "cash_withdrawal"
        val ADD_DEVICE= "add_device"
        val CHECK_UPDATE= "check_update"
        val ACTIVITY_LOG= "activity_log"
        val ACTIVATE_DEVICE= "activate_device"
        val REGISTER_DEVICE= "register_device"
        val MATM_WEB_VIEW_URL= "matm_web_view_url"
        val MATM_AUTH_TOKEN= "matmAuthToken"
        val SEND_TO_BANK= "send_to_bank"
        val CUSTOMER_DETAILS= "customer_details"
        val TXN_TYPE= "txn_type"
        val BIOMETRIC_TOKEN= "biometric_token"
        val TYPE_MASKED_CARD_NUMBER= "txn_type_masked_card_number"
        val TYPE_SET_PIN= "txn_type_set_pin"
        /**
         * Transaction types exist twice, as Ints (1, 85, 49) and as two-letter server codes (CW,
         * BE, MC, SP), so code moving between them must map them explicitly; an Int form never
         * equals a string form.
         */
        val TXN_TYPE_CASH_WITHDRAWAL = 1
        val TXN_TYPE_SET_PIN = 85
        val TXN_TYPE_BALANCE_ENQUIRY = 49
        val TXN_TYPE_CASH_WITHDRAWAL_SERVER = "CW"
        val TXN_TYPE_BALANCE_ENQUIRY_SERVER = "BE"
        @JvmField
        val TXN_TYPE_MASKED_CARD_NUMBER = "MC"
        @JvmField
        val TXN_TYPE_SET_PIN_SERVER = "SP"
        /**
         * Entry modes stay strings so the leading zero survives; parsed to Int, "051" and "021"
         * would become 51 and 21.
         */
        val ENTRY_MODE_EMV = "051"
        @JvmField
        val ENTRY_MODE_MAC = "021"

        /* **** KEY FOR SHARED PREFERENCES ******* */

        val PREF_MAC_ADDRESS= "pref_mac_address"
        val PREF_POS_DEVICE_SERIAL_NUMBER= "pref_mpos_serial_number"
        val TWO_FACTOR_AUTHENTICATION_TOKEN= "TWO_FACTOR_AUTHENTICATION_TOKEN"
        val TWO_FACTOR_AUTHENTICATION_NUMBER= "TWO_FACTOR_AUTHENTICATION_NUMBER"
        val TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION= "TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION"
        val LAST_PAIRED_DEVICE_MAC= "last_paired_device"
        val LAST_PAIRED_DEVICE_NAME= "last_paired_device_name"
        val LAST_PAIRED_DEVICE_MODEL= "last_paired_device_model"
        val TERM_CONDITION_DATA= "terms_conditions_data"
        val CONFIG_API_DURATION= "config_api_duration"
        val BATTERY_THRESHHOLD= "battery_threshHold"
        /**
         * REQUEST_ID is the only const in this section, so its text is copied into callers at
         * compile time and they must be recompiled if it changes.
         */
        const val REQUEST_ID= "requestId"
        val LATEST_FIRMWARE_VERSION= "latest_firmware_version"
        val CURRENT_FIRMWARE_VERSION_ON_BE= "current_firmware_version_on_be"
        val IS_MANDATORY_UPDATE= "is_mandatory_update"
        val MANDATORY_UPDATE_STATUS= "mandatory_update_status"
        val TERMINAL_STATE= "terminal_state"
        val ABOUT_THIS_UPDATE= "about_this_update"
        val MAX_AMOUNT_LIMIT= "max_amount_limit"
        val MIN_AMOUNT_LIMIT= "min_amount_limit"
        val MAX_AMOUNT_LIMIT_MESSAGE= "max_amount_limit_message"
        val MIN_AMOUNT_LIMIT_MESSAGE= "min_amount_limit_message"
        val DEEMED_SUCCESS_DESCRIPTION= "deemed_success_description"
        val UPDATE_FIRMWARE_NOTES= "firmware_notes"
        val BIOMETRIC_CONSENT= "biometric_consent"
        val BIOMETRIC_CONSENT_REF_KEY= "biometric_consent_ref_key"
        val ENABLE_SET_PIN= "enable_set_pin"
        val IS_AUTO_SMS_ENABLED= "isAutoSmsEnabled"
        val IS_MITRA_SESSION_ENABLED= "enableMitraSessionValidation"
        val OPEN_TWO_FACTOR= "open_two_factor"
        val MATM_CLICKED_TIME= "matm_clicked_time"
        val MATM_TXN_SBUBMIT_TIME= "matm_txn_submit_time"
        val MATM_SET_PIN_SBUBMIT_TIME= "matm_set_pin_submit_time"
        val SECONDS= "sec"
        val TERMINAL_STATE_ACTIVATED= "ACTIVATED"
        val TERMINAL_STATE_RE_KEYED= "REKEYED"
        val IMAGE_START_WITH= "IMG_"
        val JPG_EXTENSION= ".jpg"
        val TEMP_FILE_NAME= "tempimage"
        @JvmField
        val SCAN_DEVICE_TIMEOUT= 10000L
        /**
         * Flags are the strings "1" and "0", so a check such as value == SET_PIN_ENABLED is a text
         * comparison; an Int 1 or Boolean true would not match.
         */
        val SET_PIN_ENABLED= "1"
        val AUTO_SEND_SMS_NOT_ENABLED= "0"
        val MITRA_SESSION_VALIDATION_ENABLED= "1"
        /**
         * Error codes mix formats (MA701, 999998, AH005, "1"), all as strings; "1" also equals
         * TDS_DOWNLOAD_FAILED, so the same text means different things depending on which result
         * it is checked against.
         */
        val MALFORMED_CODE= "MA701"
        val BLACKLIST_RETAILER_CODE= "MA803"
        val CODE_MITRA_SESSION_EXPIRED= "999998"
        val CODE_MATM_SESSION_EXPIRED= "AH005"
        val CODE_STATUS_FAILED= "1"
        val KEY_META= "meta"
        val KEY_EXP= "exp"
        val KEY_DESCRIPTION= "description"
        val KEY_CODE= "code"
        val KEY_HASH= "hash"
        val KEY_TOKEN= "token"
        val KEY_STATUS= "status"
        /**
         * Here failed is 1 and success is 3, whereas the activity-log params use 0 for success and
         * 1 for failed, so the two sets cannot be swapped; a status of 0 matches none of these
         * three.
         */
        val TXN_STATUS_CODE_SUCCESS= 3
        val TXN_STATUS_CODE_FAILED= 1
        val TXN_STATUS_CODE_DEEMED_SUCCESS= 4
        /**
         * Update states are lower case, and Kotlin == on strings is case sensitive, so "Required"
         * would match none of the three.
         */
        val FIRMWARE_UPDATE_STATUS_OPTIONAL= "optional"
        val FIRMWARE_UPDATE_STATUS_REQUIRED= "required"
        val FIRMWARE_UPDATE_STATUS_LATEST= "latest"
        val CODE_TERMINAL_FAILLURE= "21"
        val CODE_WRITE_FAILED_WITH_AAC= "E1"
        val CODE_CARD_EJECTED_BEFORE_WRITE_DONE= "E2"
        val DEFUALT_MITRA_TOKEN_VALUE= "Error"
        /* **** MATM CORE INFO ********** */

        val UUID= "Device-Id"
        val LOCATION_RET= "location-ret"
        val X_REQUEST_ID= "X-Request-Id"
        val DEFAULT_CHANNEL= "RAPP"
        val HASH= "Hash"
        val ACCESS_CHANNEL= "X-Access-Channel"
        val AUTHORIZATION= "Authorization"
        val VER= "ver"
        val FE_SESSION_ID= "feSessionId"
        val VER_VALUE= "1.0"

        /* **** MATM LOG MESSAGE INFO ********** */

        val WRITING_CARD_INITIATED= "writing in card initiated"
        val WRITING_CARD_ERRORCODE= "writing to card: errorcode"
        val INSIDE_TXN_DATA= "Inside txn data"
        val CARD_REMOVED_BEFORE_TXN_COMPLETION= "card removed before txn completion"
        val DEVICE_DISCONNECTED= "Device disconnected."
        val TXN_TYPE_IS= "Txn Type is"
        val INSIDE_CARD_REMOVED= "Inside card removed"
        val SHARE_ERROR= "Share Error = "
        val REGISTER_DEVICE_T_N_C= "REGISTER_DEVICE_T_N_C = "
        val IN_CONNEC_DEVICE_CONN_SUCC= "In ConnectDevice - Connection success again scanning devices."
        val IN_CONNEC_DEVICE_CONN_SUCC_AGAIN_SCANNING= "In ConnectDevice - Connection success again scanning devices."
        val IN_CONNEC_DEVICE_FAILED_TO_CONN= "In ConnectDevice - Failed to connect device."
        val IN_CONNEC_DEVICE_RES= "In ConnectDevice - Response."
        val IN_CONNEC_DEVICE_CALLING_CONNECT_DEVICE= "In ConnectDevice - Calling Connect Device."
        val ERROR_AFTER_CONNECTION= "Error after connection"
        val ERROR_WHILE_CONNECTING_ON_HOME_SCREEN= "Error while connecting Device home screen"
        val DEVICE_CHARGING_STARTED= "Device Charging started"
        val DEVICE_CHARGING_STOPPED= "Device Charging stopped"
        val EXCEPTION_WHILE_DEVICE_SHOWING= "Exception while device showing"
        val EXCEPTION_DURING_SHOWING_RETRY_BUTTON= "Exception during showing retry button"
        val SOMETHING_WENT_WRONG= "Something went wrong!!"
        @JvmField
        val EXCEPTION_DURING_BYTE_CONVERT= "Exception during byte to int conversion"
        val MATM_WEB_VIEW= "MATM_WEB_VIEW"
        val MATM_DEVICE_STATE_CHANGED= "DEVICE_STATE_CHANGED"
        val MATM_ILLEGAL_STATE_EXCEPTION= "ILLEGAL_STATE_EXCEPTION"
        val MATM_ILLEGAL_ARGUMENT_EXCEPTION= "ILLEGAL_ARGUMENT_EXCEPTION"
        val MATM_EXCEPTION= "EXCEPTION"
        /* **** MATM APIS ********** */

        const val APP_CONFIG= "app-config"
        const val DEVICE_REGISTER= "terminals"
        const val DEVICE_RE_KEY= "terminals/rekey"
        const val SEND_OTP= "auth/otp"
        const val VERIFY_OTP= "auth/otp/verify"
        const val M_PIN= "auth/mpin"
        const val DEVICE_DETAILS= "terminals"
        /**
         * The braces mark a placeholder named x-request-id, the same text as
         * X_REQUEST_ID_ENDPOINT; replacing it with an id such as 42 yields transactions/42.
         */
        const val TRANSACTIONS_ENQUIRY= "transactions/{x-request-id}"
        const val TRANSACTIONS= "transactions"
        const val TRANSACTIONS_ACKNOWLEDGE= "transactions/acknowledge"
        const val SEND_SMS= "aquirer/sms"
        const val SET_PIN= "customers/pin"
        const val GET_UPDATES= "terminals/updates"
        const val UPDATE_FIRMWARE_VERSION= "terminals/updates"
        const val DOWNLOAD_LANGUAGE= "terminals/updates/language/download"
        const val DOWNLOAD_FIRMWARE= "terminals/updates/firmware/download"
        const val LOGS= "logs"
        const val DEVICE_ACTIVATIONS= "terminals/activation"
        const val TRANSACTIONS_RECEIPT= "transaction-receipt"
        const val VALIDATE_CUSTOMER_BIOMETRIC= "auth/biometric"
        const val VALIDATE_CUSTOMER_REQ= "customers/validate"
        const val GET= "GET"
        const val BLACK_LIST_STATUS_CHECK= "checkBlacklistStatus"
        const val X_REQUEST_ID_ENDPOINT= "x-request-id"

        /* **** MATM URL'S ********** */

        val SIT_HOST= "sit.payments.example"
        val UAT_HOST= "uat.payments.example"
        val PRE_PROD_HOST= "test.payments.example"
        val PROD_HOST= "retailer.payments.example"
        val WEB_HOST= "app.payments.example"
        val SCHEME_HTTPS= "https"
        /**
         * Both are compile-time Ints inlined into callers, so changing either needs a rebuild of
         * every module that reads it.
         */
        const val REQUIRED_BATTERY_FOR_UPDATE= 30
        const val CRITICAL_BATTERY_TIME= 15
    }
}
