/*
 * Parses the home banner response from a JSON array of entries, each giving a page, type, link, id
 * and URL.
 */
package com.pridelor.merchant.feature.home.model

import com.google.gson.annotations.SerializedName

class HomeBannerResponseDto {

    /**
     * The JSON key is "notifications" but it is read into banners, and it stays null when the key
     * is absent.
     */
    @SerializedName("notifications")
    var banners: ArrayList<Banner>? = null

    class Banner {
        @SerializedName("page")
        val page: String? = null

        @SerializedName("type")
        val type: String? = null

        @SerializedName("href")
        val href: String? = null

        @SerializedName("id")
        val id: String? = null

        @SerializedName("url")
        val url: String? = null
    }
}
