/*
 * Dropdown option with a label and an id, read by Gson through the serialized names and passed
 * between Android components as a Parcelable. Equality and hashing use only the raw id. The
 * getters return trimmed text, or an empty string for null.
 */
package com.zalmevex.apblib.cms.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

class FieldDropdownValueDto(
    @SerializedName("label") private val mLabel: String?,
    @SerializedName("id") private val mId: String?
) : Parcelable {
    /**
     * Must read in the order writeToParcel writes: label, then id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun equals(other: Any?): Boolean {
        if (other !is FieldDropdownValueDto) return false
        
        val otherObj = other
        
        // Labels are ignored here. Ids differing only by surrounding spaces are unequal, even
        // though getId would return the same text.
        if (otherObj.mId != mId) return false
        
        return true
    }

    fun getId(): String {
        return mId?.trim() ?: ""
    }

    fun getLabel(): String {
        // For example, " kg " becomes "KG"; the root locale keeps the result the same on every
        // device.
        return mLabel?.uppercase(Locale.ROOT)?.trim() ?: ""
    }

    override fun hashCode(): Int {
        var result = 0
        result += if (mId != null) mId.hashCode() else 0
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.mLabel)
        dest.writeString(this.mId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldDropdownValueDto> {
        override fun createFromParcel(parcel: Parcel): FieldDropdownValueDto {
            return FieldDropdownValueDto(parcel)
        }

        override fun newArray(size: Int): Array<FieldDropdownValueDto?> {
            return arrayOfNulls(size)
        }
    }
}
