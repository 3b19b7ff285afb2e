package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthReqDTO

/** Authorises the retailer for Aadhaar Pay. */
class MerchantAuthTask(request: MerchantAuthReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/merchantAuth", request, listener)
