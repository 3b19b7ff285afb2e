/*
 * Holds one merchant's profile record as read from JSON, with each property bound by its
 * @SerializedName key, so the JSON key, not the Kotlin property name, decides which value lands
 * where. Being a Kotlin data class that implements Serializable, it carries value-based equals,
 * hashCode and copy over all constructor properties and can be passed through Java serialization.
 */
package com.pridelor.promoter.upgradeProfile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MerchantProfile (
    @SerializedName("pan")
    var pan: String,
    @SerializedName("flg_cust_typ")
    val flg_cust_typ: String,
    @SerializedName("nam_cust_full")
    val nam_cust_full: String,
    @SerializedName("circle")
    val circle: String,
    @SerializedName("cod_category")
    val cod_category: Int,
    @SerializedName("parent_id")
    val parent_id: Int,
    @SerializedName("shop_name")
    val shop_name: String,
    @SerializedName("cod_acct_no")
    val cod_acct_no: String,
    @SerializedName("onbDetails")
    val onbDetails: String,
    @SerializedName("riskScore")
    val riskScore: String,
    @SerializedName("exMerSettFlag")
    val exMerSettFlag: String,
    @SerializedName("shopLat")
    val shopLat: String,
    @SerializedName("shopLang")
    val shopLang: String,
    @SerializedName("cod_cust_id")
    val cod_cust_id: String,
    @SerializedName("txtCustAdrAdd1")
    val txtCustAdrAdd1: String,
    @SerializedName("txtCustAdrAdd2")
    val txtCustAdrAdd2: String,
    @SerializedName("txtCustAdrAdd3")
    val txtCustAdrAdd3: String,
    @SerializedName("nam_cust_cntry")
    val nam_cust_cntry: String,
    @SerializedName("nam_cust_state")
    val nam_cust_state: String,
    @SerializedName("nam_cust_city")
    val nam_cust_city: String,
    @SerializedName("dat_cust_open")
    val dat_cust_open: String,
    @SerializedName("txt_cust_zip")
    val txt_cust_zip: String,
    @SerializedName("cod_cc_brn")
    val cod_cc_brn: String,
    @SerializedName("txt_category")
    val txt_category: String,
    @SerializedName("cod_acct_stat")
    val cod_acct_stat: String,
    @SerializedName("maskedAadhaar")
    var maskedAadhaar: String,
    @SerializedName("dat_birth_cust")
    val dat_birth_cust: String,
    @SerializedName("cod_prod")
    val cod_prod: String,
    @SerializedName("sett_acc_name")
    val sett_acc_name: String,
    @SerializedName("sett_acc_type")
    val sett_acc_type: String,
    @SerializedName("sett_acc_no")
    val sett_acc_no: String,
    @SerializedName("sett_ifsc")
    val sett_ifsc: String,
    @SerializedName("merTradeVal5")
    val merTradeVal5: String,
    @SerializedName("merTradeVal6")
    val merTradeVal6: String,
    @SerializedName("refCustItNum")
    val refCustItNum: String,
    @SerializedName("gst_number")
    val gst_number: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("middleName")
    val middleName: String,
    @SerializedName("docModeList")
    val aadhaarDocModeList:ArrayList<String>?=null


):Serializable
