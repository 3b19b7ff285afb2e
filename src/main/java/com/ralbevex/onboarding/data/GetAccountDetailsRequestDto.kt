/*
 * Request body that only wraps a Requester under the JSON key "requester".
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class GetAccountDetailsRequestDto(@SerializedName("requester") val requester: Requester)
