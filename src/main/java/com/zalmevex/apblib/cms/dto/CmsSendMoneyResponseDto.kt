/*
 * Holds a send-money reply: status strings, a form id, a session id and a list of DataBean rows,
 * each a labelled, typed value with a visibility flag. Gson fills it from JSON, and Parcelable
 * lets it travel between Android components. The parcel carries only the five String fields; data
 * is not written, so an object rebuilt from a Parcel has data null.
 */
package com.zalmevex.apblib.cms.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.google.gson.annotations.SerializedName

class CmsSendMoneyResponseDto : Parcelable {
    @SerializedName("data")
    var data: List<DataBean>? = null

    @SerializedName("formId")
    var formId: String? = null

    @SerializedName("messageText")
    var messageText: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("errorCode")
    var errorCode: String? = null

    @SerializedName("sessionId")
    var sessionId: String? = null


    class DataBean {
        @SerializedName("isVisible")
        var isVisible = false

        @SerializedName("label")
        var label: String? = null

        @SerializedName("type")
        var type: String? = null

        @SerializedName("value")
        var value: String? = null

        /**
         * Recomputed from type on every read through FormBuilderUtils, so it always follows the
         * current type; with no backing field, Gson neither reads nor writes it.
         */
        val inputType: FormConstants.TYPE
            get() = FormBuilderUtils.getInputType(type)
    }


    constructor() {}
    /**
     * Reads the strings in exactly the order writeToParcel writes them; changing one order without
     * the other shifts each value into the wrong field.
     */
    constructor(`in`: Parcel) {
        formId = `in`.readString()
        messageText = `in`.readString()
        code = `in`.readString()
        errorCode = `in`.readString()
        sessionId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(formId)
        dest.writeString(messageText)
        dest.writeString(code)
        dest.writeString(errorCode)
        dest.writeString(sessionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the name the Parcelable mechanism looks up
         * to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CmsSendMoneyResponseDto> =
            object : Parcelable.Creator<CmsSendMoneyResponseDto> {
                override fun createFromParcel(`in`: Parcel): CmsSendMoneyResponseDto {
                    return CmsSendMoneyResponseDto(`in`)
                }

                override fun newArray(size: Int): Array<CmsSendMoneyResponseDto?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
