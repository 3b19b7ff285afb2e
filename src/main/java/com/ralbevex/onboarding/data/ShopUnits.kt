/*
 * Holds one shop unit's name and postal address as Gson-mapped strings, with each JSON key
 * matching its property name.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin adds a no-argument constructor and any key absent
 * from the JSON stays null after parsing.
 */
data class ShopUnits(
    @SerializedName("sn")
    var sn: String? = null,
    @SerializedName("unitName")
    var unitName: String? = null,
    @SerializedName("flat")
    var flat: String? = null,
    @SerializedName("building")
    var building: String? = null,
    @SerializedName("villageTown")
    var villageTown: String? = null,
    @SerializedName("block")
    var block: String? = null,
    @SerializedName("road")
    var road: String? = null,
    @SerializedName("city")
    var city: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("district")
    var district: String? = null
)
