/*
 * Holds daily, monthly and yearly limits as text and renders them in a bracketed debug string.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class TransactionsLimit {
    @SerializedName("daily")
    var daily: String? = null

    @SerializedName("monthly")
    var monthly: String? = null

    @SerializedName("yearly")
    var yearly: String? = null

    /**
     * Produces the class name, @, the identity hash in hex, then e.g.
     * [daily=500,monthly=<null>,yearly=9000], so two instances with equal fields still print
     * differently.
     */
    override fun toString(): String {
        val stringBuilder = java.lang.StringBuilder()
        // Null fields print as <null>, which keeps a missing limit distinct from an empty string.
        stringBuilder.append(TransactionsLimit::class.java.name).append('@')
            .append(Integer.toHexString(System.identityHashCode(this))).append("[").append("daily=")
            .append(daily ?: "<null>").append(",").append("monthly=")
            .append(monthly ?: "<null>").append(",").append("yearly=")
            .append(yearly ?: "<null>").append(",")
        // Replace the trailing separator with the closing bracket
        if (stringBuilder[stringBuilder.length - 1] == ',') {
            stringBuilder.setCharAt(stringBuilder.length - 1, ']')
        } else {
            stringBuilder.append(']')
        }
        return stringBuilder.toString()
    }
}
