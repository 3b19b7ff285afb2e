/*
 * Gson maps one JSON object onto this class: a menu, icon or banner entry with its label, icons,
 * links and target page. Every field is nullable and starts as null, so a key missing from the
 * JSON stays null. It implements java.io.Serializable, so an instance can be written out with Java
 * serialization.
 */
package com.pridelor.merchant.feature.home.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CommonData : Serializable {
    /**
     * The order is kept as text, so comparing raw values puts "10" before "9" unless the caller
     * parses them first.
     */
    @SerializedName("displayOrder")
    var displayOrder: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("iconLinkSelected")
    var iconLinkSelected: String? = null

    @SerializedName("iconLinkUnselected")
    var iconLinkUnselected: String? = null

    @SerializedName("iconLink")
    var iconLink: String? = null

    @SerializedName("deepLink")
    var deepLink: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("href")
    var href: String? = null

    @SerializedName("page")
    var page: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("id")
    var id: String? = null

    /**
     * This is the only numeric field, so a JSON value that is not a number makes Gson fail to
     * parse the whole object.
     */
    @SerializedName("variant")
    var variant: Int? = null

    @SerializedName("isUpgrade")
    var isUpgrade: String? = null

    @SerializedName("isSyrovex")
    var isSyrovex: String? = null

    @SerializedName("expiry")
    var expiry: String? = null

    @SerializedName("category")
    var category: String? = null

    @SerializedName("url")
    var url: String? = null
}
