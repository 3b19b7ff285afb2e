/*
 * Holds a biller code and name, a CA number and a masked national ID.
 */
package com.pridelor.merchant.data.models

data class AdditionalDetails(
    val billerCode: String, val billerName: String, val caNumber: String, val maskedNatlId: String
)
