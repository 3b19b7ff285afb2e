package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.google.gson.JsonObject

/** The merchant discount rates that apply to Aadhaar Pay. */
class JsonRequestTask(request: JsonObject, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/applicableMdr", request, listener)
