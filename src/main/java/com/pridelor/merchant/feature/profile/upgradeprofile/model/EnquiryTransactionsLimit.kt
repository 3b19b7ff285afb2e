/*
 * Gson-mapped holder of three optional limit strings: JSON keys dailyLimit, monthlyLimit and
 * annualLimit fill daily, monthly and yearly, and toString renders them.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.model

import com.google.gson.annotations.SerializedName

class EnquiryTransactionsLimit {
    @SerializedName("dailyLimit")
    var daily: String? = null

    @SerializedName("monthlyLimit")
    var monthly: String? = null

    @SerializedName("annualLimit")
    var yearly: String? = null

    override fun toString(): String {
        val builder = StringBuilder()
        // The prefix copies the default Object form of class name, '@' and the identity hash in
        // hex, so it ignores the field values.
        builder.append(EnquiryTransactionsLimit::class.java.name).append('@')
            .append(Integer.toHexString(System.identityHashCode(this)))
        builder.append("[")
        builder.append("daily=").append(if (this.daily == null) "<null>" else daily)
        builder.append(",")
        builder.append("monthly=").append(if (this.monthly == null) "<null>" else monthly)
        builder.append(",")
        builder.append("yearly=").append(if (this.yearly == null) "<null>" else yearly)
        builder.append(',')
        // The comma just appended becomes ']', so daily "100" with null monthly and yearly gives
        // [daily=100,monthly=<null>,yearly=<null>].
        if (builder[builder.length - 1] == ',') {
            builder.setCharAt(builder.length - 1, ']')
        } else {
            builder.append(']')
        }
        return builder.toString()
    }
}
