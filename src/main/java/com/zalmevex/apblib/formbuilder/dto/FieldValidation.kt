/*
 * Holds input rules for a form field: string min, max, fixed and regex rules, plus numeric
 * minValue and maxValue bounds, loaded from a JSONObject or a Parcel. The string rules are read as
 * trimmed integers, or as a trimmed pattern for the regex. isValid and isValidationAvailable
 * report which rules are present. writeToParcel writes the six fields in the order the Parcel
 * constructor reads them.
 */
package com.zalmevex.apblib.formbuilder.dto

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class FieldValidation : Parcelable {

    @SerializedName("min")
    private var mMin: String? = null

    @SerializedName("max")
    private var mMax: String? = null

    @SerializedName("fixed")
    private var mFixedValue: String? = null

    @SerializedName("regex")
    private var mRegex: String? = null

    @SerializedName("minValue")
    var minValue = 0.0
        private set

    @SerializedName("maxValue")
    var maxValue = 0.0
        private set

    /**
     * For a missing key, optString returns an empty string and optDouble returns NaN, so an absent
     * minValue or maxValue holds NaN rather than 0.
     */
    constructor(jsonObject: JSONObject) {
        mMin = jsonObject.optString("min")
        mMax = jsonObject.optString("max")
        mFixedValue = jsonObject.optString("fixed")
        mRegex = jsonObject.optString("regex")
        minValue = jsonObject.optDouble("minValue")
        maxValue = jsonObject.optDouble("maxValue")
    }

    /**
     * The empty JSONObject first fills in defaults, including NaN bounds. The parcel reads then
     * overwrite them in writeToParcel order.
     */
    constructor(parcel: Parcel) : this(JSONObject()) {
        mMin = parcel.readString()
        mMax = parcel.readString()
        mFixedValue = parcel.readString()
        mRegex = parcel.readString()
        minValue = parcel.readDouble()
        maxValue = parcel.readDouble()
    }

    /**
     * Requires all four string rules to be non-empty; one missing rule makes it false, and the
     * numeric bounds play no part.
     */
    val isValid: Boolean get() = !(mMin.isNullOrEmpty() || mMax.isNullOrEmpty() || mFixedValue.isNullOrEmpty() || mRegex.isNullOrEmpty())

    /**
     * True when any one rule is present. A NaN bound compares false against 0, so missing numeric
     * bounds count as absent, just like zero or negative ones.
     */
    val isValidationAvailable: Boolean
        get() = (!TextUtils.isEmpty(mMin) || !TextUtils.isEmpty(mMax)
                || !TextUtils.isEmpty(mFixedValue) || !TextUtils.isEmpty(mRegex)
                || minValue > 0 || maxValue > 0)

    // Unparsable values fall back to -1
    val min: Int
        get() = try {
            // Trims before parsing, so " 12 " yields 12. A null rule yields -1, and "12a" throws
            // and also yields -1.
            mMin?.trim()?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }

    val max: Int
        get() = try {
            mMax?.trim()?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }

    /**
     * Uses the same parsing as min and max, so an absent fixed rule and an unparsable one both
     * read as -1 and cannot be told apart.
     */
    val fixedValue: Int
        get() = try {
            mFixedValue?.trim()?.toInt() ?: -1
        } catch (e: Exception) {
            -1
        }

    val isValidRegex: Boolean
        get() = !mRegex.isNullOrEmpty()

    /**
     * Returns the trimmed pattern, or an empty string when no regex was set.
     */
    val regex: String
        get() = mRegex?.trim() ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mMin)
        parcel.writeString(mMax)
        parcel.writeString(mFixedValue)
        parcel.writeString(mRegex)
        parcel.writeDouble(minValue)
        parcel.writeDouble(maxValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldValidation> {
        override fun createFromParcel(parcel: Parcel): FieldValidation {
            return FieldValidation(parcel)
        }

        override fun newArray(size: Int): Array<FieldValidation?> {
            return arrayOfNulls(size)
        }
    }
}
