package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceReqDTO

/** The retailer's Aadhaar Pay performance summary. */
class MerchantPerformanceTask(request: MerchantPerformanceReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/merchantPerformance", request, listener)
