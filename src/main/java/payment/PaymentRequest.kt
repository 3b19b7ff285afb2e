package payment

import app.apy.ApyBaseRequest
import com.android.volley.Request
import com.google.gson.JsonObject
import com.zalmevex.apblib.dto.CommonResponseDTO

/**
 * The CMS insurance form's charges request (UtilityInsuranceFragment.submitPaymentRequest): posts
 * the amount, the biller and the session to the CMS host; the reply (amount, serviceCharge,
 * totalAmount, ccmEnabled) is the CommonResponseDTO that execute's Single hands on.
 */
class PaymentRequest(params: JsonObject) :
    ApyBaseRequest(Request.Method.POST, "v3/cms/charges", params, CommonResponseDTO::class.java, true, 3)
