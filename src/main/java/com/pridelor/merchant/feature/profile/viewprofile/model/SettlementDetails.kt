/*
 * Holds a bank settlement account as Gson-mapped fields; only the account type may be null, while
 * IFSC and number are declared non-null.
 */
package com.pridelor.merchant.feature.profile.viewprofile.model

import com.google.gson.annotations.SerializedName

data class SettlementDetails(@SerializedName("ifsc")
                             val ifsc: String,
                             @SerializedName("number")
                             val number: String,
                             @SerializedName("type")
                             val type: String?)
