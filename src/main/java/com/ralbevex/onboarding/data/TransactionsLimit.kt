/*
 * Holds one category's daily, monthly and yearly transaction limits as strings, and its toString
 * lists the three limits.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class TransactionsLimit {
    @SerializedName("category")
    var category: String? = null

    /**
     * The JSON keys dailyLimit, monthlyLimit and annualLimit map to daily, monthly and yearly.
     */
    @SerializedName("dailyLimit")
    var daily: String? = null

    @SerializedName("monthlyLimit")
    var monthly: String? = null

    @SerializedName("annualLimit")
    var yearly: String? = null

    /**
     * Prints the class name, the identity hash in hex and the three limits, showing null as <null>
     * and leaving category out, e.g.
     * ...TransactionsLimit@1b6d3586[daily=500,monthly=<null>,yearly=9000].
     */
    override fun toString(): String {
        val result = StringBuilder()
        val newLine = ","
        result.append(this.javaClass.name)
        result.append("@")
        result.append(Integer.toHexString(System.identityHashCode(this)))
        result.append("[")
        result.append("daily=")
        result.append(daily ?: "<null>")
        result.append(newLine + "monthly=")
        result.append(monthly ?: "<null>")
        result.append(newLine + "yearly=")
        result.append(yearly ?: "<null>")
        // The check below always finds this comma last and deletes it before the closing bracket.
        result.append(newLine)
        // remove the trailing separator if present
        if (result.toString().substring(result.length - 1) == ",") {
            result.delete(result.length - 1, result.length)
        }
        result.append("]")
        return result.toString()
    }
}
