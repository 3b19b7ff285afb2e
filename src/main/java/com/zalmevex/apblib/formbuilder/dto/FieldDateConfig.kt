/*
 * Holds a date rule made of an optional base date plus day, month and year offsets. It is filled
 * either from a JSONObject or from a Parcel. writeToParcel writes the fields back in the same
 * order the Parcel constructor reads them.
 */
package com.zalmevex.apblib.formbuilder.dto

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

class FieldDateConfig : Parcelable {

    @SerializedName("baseDate")
    var baseDate: String? = null

    @SerializedName("addDays")
    var addDays: Int = 0

    @SerializedName("addMonths")
    var addMonths: Int = 0

    @SerializedName("addYears")
    var addYears: Int = 0

    /**
     * For a missing key, optString gives an empty string and optInt gives 0, so an absent rule
     * leaves every field unset.
     */
    constructor(jsonObject: JSONObject) {
        baseDate = jsonObject.optString("baseDate")
        addDays = jsonObject.optInt("addDays")
        addMonths = jsonObject.optInt("addMonths")
        addYears = jsonObject.optInt("addYears")
    }

    /**
     * Delegating to an empty JSONObject first sets the defaults. The reads that follow must stay
     * in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(JSONObject()) {
        baseDate = parcel.readString()
        addDays = parcel.readInt()
        addMonths = parcel.readInt()
        addYears = parcel.readInt()
    }

    /**
     * True when any part is set; for example, an empty baseDate with addDays 3 still counts as
     * available.
     */
    val isDateConfigAvailable: Boolean
        get() = !TextUtils.isEmpty(baseDate) || addDays != 0 || addMonths != 0 || addYears != 0


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseDate)
        parcel.writeInt(addDays)
        parcel.writeInt(addMonths)
        parcel.writeInt(addYears)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldDateConfig> {
        override fun createFromParcel(parcel: Parcel): FieldDateConfig {
            return FieldDateConfig(parcel)
        }

        override fun newArray(size: Int): Array<FieldDateConfig?> {
            return arrayOfNulls(size)
        }
    }
}
