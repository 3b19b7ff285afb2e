/*
 * Mutable holder for one transaction's state across a form flow, keeping field values and messages
 * in maps that preserve insertion order.
 */
package com.zalmevex.apblib.cms.dto

import java.util.LinkedHashMap

class CmsTransactionData {
    var prId: String? = null
    /**
     * The getter turns a stored null into "init", so readers never see null even after txnStatus
     * is set to null.
     */
    var txnStatus: String? = "init"
        get() = field ?: "init"
    var txnId: String? = null
    var amount: String? = null
    var errorMessage: String? = null
    var errorCode: String? = null
    var fieldFormData: LinkedHashMap<String, String> = linkedMapOf()
    var denominationJson: String? = null
    /**
     * Same pattern: a stored null reads back as false.
     */
    var isChecked: Boolean? = false
        get() = field ?: false
    var uniqueRefNo: String? = null
    /**
     * JvmName fixes the Java accessors as getphEnabledFlag and setphEnabledFlag, the spelling Java
     * callers must use.
     */
    @get:JvmName("getphEnabledFlag")
    @set:JvmName("setphEnabledFlag")
    var phEnabledFlag: String? = null
    @get:JvmName("getphDescription")
    @set:JvmName("setphDescription")
    var phDescription: String? = null

    var fieldMsgFormData: LinkedHashMap<String, String> = linkedMapOf()
    var valueResultScreen: String? = null
    var headerResultScreen: String? = null
}
