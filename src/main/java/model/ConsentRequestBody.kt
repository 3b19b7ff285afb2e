package model

import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.google.gson.annotations.SerializedName

/**
 * The body of the DBT consent request (DbtConsentRequest, dbt-customer-onboarding/v1/dbt-consent)
 * that links or delinks the customer's Aadhaar-seeded account: the customer, the bank, the DBT
 * token and action, and the customer's fingerprint or face capture with the retailer's mPIN.
 * DbtLinkFragment and DbtSsfbConsentFragment fill it.
 */
class ConsentRequestBody {
    @SerializedName("custMsisdn") var custMsisdn: String? = null
    @SerializedName("lastLinkedBankIin") var lastLinkedBankIin: String? = null
    @SerializedName("dbtRefToken") var dbtRefToken: String? = null
    @SerializedName("pidData") var pidData: PIDDataClass? = null
    @SerializedName("mpin") var mpin: String? = null
    @SerializedName("dbtAction") var dbtAction: String? = null
    @SerializedName("feSessionId") var feSessionId: String? = null
    @SerializedName("biometricType") var biometricType: String? = null
    @SerializedName("sweepAccountFlag") var sweepAccountFlag: String? = null
    @SerializedName("channel") val channel: String = "RAPP"
}
