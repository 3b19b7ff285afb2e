/*
 * Gson-mapped code, description and integer status, Serializable so whole instances can be passed
 * on.
 */
package com.pridelor.promoter.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Meta(@SerializedName("code") var code: String, @SerializedName("description") var description: String, @SerializedName("status") var status: Int) : Serializable
