package billingapi

import app.network3.BaseNetworkRequest
import app.network6.CombinedResponseListener
import com.android.volley.Request
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarValidatedResponseDTO

/**
 * Whether the retailer's Aadhaar is validated for Aadhaar Pay and AEPS (the landing screen's check). The path on
 * the retailer portal is inferred beside the other Aadhaar Pay calls; the listener gets the parsed
 * AadhaarValidatedResponseDTO or the error.
 */
class BillingRequest(listener: CombinedResponseListener) :
    BaseNetworkRequest(Request.Method.GET, "aadhaarPay/validate", null, AadhaarValidatedResponseDTO::class.java, listener)
