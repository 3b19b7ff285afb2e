package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryReqDTO

/** One page of the retailer's Aadhaar Pay transactions. */
class TransactionHistoryTask(request: AadhaarPayTransHistoryReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/transactionHistory", request, listener)
