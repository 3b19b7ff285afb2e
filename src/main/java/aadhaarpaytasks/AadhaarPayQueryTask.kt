package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.google.gson.JsonObject

/** The receipt of an Aadhaar Pay transaction, for the amount that the web page shares. */
class AadhaarPayQueryTask(query: String, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/receipt", JsonObject().apply { addProperty("amount", query) }, listener)
