/*
 * Carries a button's label, title, icon and link text as nullable strings that Gson fills from
 * matching keys.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class Buttons {
    @SerializedName("deepLink")
    var deepLink: String? = null

    @SerializedName("href")
    var href: String? = null

    @SerializedName("iconLink")
    var iconLink: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("title")
    var title: String? = null
}
