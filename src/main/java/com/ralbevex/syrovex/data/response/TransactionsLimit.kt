/*
 * Holds the transaction limits for one category as Gson reads them from JSON. The JSON keys
 * dailyLimit, monthlyLimit and annualLimit are mapped onto the shorter property names, and every
 * field is a nullable string that stays null when its key is absent. toString builds a debug
 * string from the class name, the identity hash and the three limits.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

class TransactionsLimit {
    @SerializedName("dailyLimit")
    var daily: String? = null

    @SerializedName("monthlyLimit")
    var monthly: String? = null

    @SerializedName("annualLimit")
    var yearly: String? = null

    @SerializedName("category")
    var category: String? = null

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(TransactionsLimit::class.java.name)
        builder.append('@')
        builder.append(Integer.toHexString(System.identityHashCode(this)))
        builder.append("[daily=")
        // A null limit prints as the literal <null>, so an object with only monthly set to "500"
        // gives daily=<null>,monthly=500,yearly=<null>.
        builder.append(daily ?: "<null>")
        builder.append(",monthly=")
        builder.append(monthly ?: "<null>")
        builder.append(",yearly=")
        builder.append(yearly ?: "<null>")
        builder.append(',')
        // The trailing separator is turned into the closing bracket
        if (builder[builder.length - 1] == ',') {
            builder.setCharAt(builder.length - 1, ']')
        } else {
            builder.append(']')
        }
        return builder.toString()
    }
}
