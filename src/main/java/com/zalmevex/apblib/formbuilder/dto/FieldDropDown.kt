/*
 * Extends Field with dropdown state: the list of choices, the chosen entry, its position and a
 * url. The choices are kept in memory, but while that list is empty getDropdownDataList rebuilds
 * it by parsing the field's stored value as a JSON array of DropDownValue. clear and
 * setDropdownDataList reset the selection and position. writeToParcel writes the Field data first,
 * then url, list and chosen entry.
 */
package com.zalmevex.apblib.formbuilder.dto

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.zalmevex.apblib.formbuilder.dto.DropdownData.DropDownValue
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class FieldDropDown : Field {
    // FETCHING OBJECT FROM JSON
    // -------------------------
    @SerializedName("parentId")
    var parentIdString: String? = null

    // SELECTED DATA
    // =============

    var mDropdownValueList: ArrayList<DropDownValue> = ArrayList()
    /**
     * -1 marks that nothing is selected; clear resets it to this value.
     */
    var selectedPosition: Int = -1

    @SerializedName("url")
    var mUrl: String? = null

    var mDropdownValueSelected: DropDownValue? = null

    constructor() : super()

    /**
     * Reads url, list and selected entry in the same order writeToParcel writes them; a missing
     * list becomes an empty one.
     */
    constructor(parcel: Parcel) : this() {
        mUrl = parcel.readString()
        mDropdownValueList = parcel.createTypedArrayList(DropDownValue.CREATOR) ?: ArrayList()
        mDropdownValueSelected = parcel.readParcelable(DropDownValue::class.java.classLoader)
    }

    fun getUrl(): String? {
        return mUrl
    }

    /**
     * Empties the choice list in place, so any caller holding a reference to it also sees it
     * empty, and drops both the selected entry and the position.
     */
    override fun clear() {
        super.clear()
        getDropdownDataList().clear()
        mDropdownValueSelected = null
        selectedPosition = -1
    }

    val dropdownDataSelected: DropDownValue?
        get() = mDropdownValueSelected

    fun setDropdownDataSelect(dropdownData: DropDownValue) {
        mDropdownValueSelected = dropdownData
    }

    /**
     * Parses lazily, only while the in-memory list is empty and the stored value is non-empty.
     * Every backslash is stripped first, so an escaped value such as [{\"id\":1}] parses as
     * [{"id":1}]. A null result from Gson falls back to an empty list.
     */
    fun getDropdownDataList(): ArrayList<DropDownValue> {
        val dropdownValueList: ArrayList<DropDownValue>?
        if (mDropdownValueList.isEmpty()) {
            val value = getValue()
            if (!TextUtils.isEmpty(value)) {
                dropdownValueList =
                    Gson().fromJson(
                        value.replace("\\", ""),
                        object : TypeToken<List<DropDownValue?>?>() {}.type
                    )
                mDropdownValueList = dropdownValueList ?: ArrayList()
            }
        }
        return mDropdownValueList
    }

    /**
     * Resets the selection and position through clear, then appends the given entries to the list
     * that getDropdownDataList returns.
     */
    fun setDropdownDataList(dropdownDataList: ArrayList<DropDownValue>) {
        clear()
        getDropdownDataList().addAll(dropdownDataList)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(mUrl)
        parcel.writeTypedList(mDropdownValueList)
        parcel.writeParcelable(mDropdownValueSelected, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FieldDropDown> {
        override fun createFromParcel(parcel: Parcel): FieldDropDown {
            return FieldDropDown(parcel)
        }

        override fun newArray(size: Int): Array<FieldDropDown?> {
            return arrayOfNulls(size)
        }
    }
}
