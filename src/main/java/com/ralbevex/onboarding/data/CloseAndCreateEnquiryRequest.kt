/*
 * Gson-mapped request body that pairs an auth token and requester with an msisdn, which may be
 * null.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class CloseAndCreateEnquiryRequest (
     @SerializedName("authToken")
     val  authToken : String,
     @SerializedName("requester")
     val  requester: RequesterCloseCreate,
     @SerializedName("msisdn")
     val  msisdn   : String?
)
