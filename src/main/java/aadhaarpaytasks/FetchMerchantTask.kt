package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.FetchMerchantReqDTO

/** Checks whether the retailer is an Aadhaar Pay merchant, and its balance. */
class FetchMerchantTask(request: FetchMerchantReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/fetchMerchant", request, listener)
