/*
 * Holds a merchant's profile as read from a JSON response: identity, names, address, shop
 * location, tax identifiers and settlement account details. Gson fills each property from the JSON
 * key named in its SerializedName annotation, so mixed-case and snake_case keys both map onto
 * camelCase properties. Keys missing from the response leave the property null.
 */
package com.ralbevex.syrovex.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. The shop
 * coordinates arrive as strings and callers must parse them before numeric use. codCategory is the
 * only Int, so a non-numeric JSON value for it makes Gson parsing fail.
 */
data class MerchantProfile(
    @SerializedName("codCustNatlId") var codCustNatlId: String? = null,
    @SerializedName("onbDetails") var onbDetails: String? = null,
    @SerializedName("shopLat") var shopLat: String? = null,
    @SerializedName("shopLang") var shopLang: String? = null,
    @SerializedName("txtCustAdrAdd1") var txtCustAdrAdd1: String? = null,
    @SerializedName("txtCustAdrAdd2") var txtCustAdrAdd2: String? = null,
    @SerializedName("txtCustAdrAdd3") var txtCustAdrAdd3: String? = null,
    @SerializedName("merTradeVal5") var merTradeVal5: String? = null,
    @SerializedName("merTradeVal6") var merTradeVal6: String? = null,
    @SerializedName("maskedAadhaar") var maskedAadhaar: String? = null,
    @SerializedName("pan") var pan: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("middleName") var middleName: String? = null,
    @SerializedName("token") var token: String? = null,
    @SerializedName("nam_cust_full") var namCustFull: String? = null,
    @SerializedName("cod_category") var codCategory: Int? = null,
    @SerializedName("ref_cust_email") var refCustEmail: String? = null,
    @SerializedName("shop_name") var shopName: String? = null,
    @SerializedName("nam_cust_cntry") var namCustCntry: String? = null,
    @SerializedName("nam_cust_state") var namCustState: String? = null,
    @SerializedName("nam_cust_city") var namCustCity: String? = null,
    @SerializedName("txt_cust_zip") var txtCustZip: String? = null,
    @SerializedName("gst_number") var gstNumber: String? = null,
    @SerializedName("prmnt_district") var prmntDistrict: String? = null,
    @SerializedName("tan_number") var tanNumber: String? = null,
    @SerializedName("dat_birth_cust") var datBirthCust: String? = null,
    @SerializedName("cod_prod") var codProd: String? = null,
    @SerializedName("sett_acc_no") var settAccNo: String? = null,
    @SerializedName("sett_ifsc") var settIfsc: String? = null
)
