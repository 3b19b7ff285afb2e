/*
 * Parcelable holder for a repository listing that Gson reads. It holds the author, name, avatar,
 * url, language and its color, and the star and fork counts, all as strings that default to empty.
 * Parcelling carries none of these, so an instance rebuilt through CREATOR has every field at its
 * default and expanded set to false.
 */
package com.pridelor.merchant.core.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RepoDTO() : Parcelable {

    @SerializedName("author")
    val author: String = ""

    @SerializedName("name")
    val name: String = ""

    @SerializedName("avatar")
    val avatar: String = ""

    @SerializedName("url")
    val url: String = ""

    @SerializedName("language")
    val language: String = ""

    @SerializedName("languageColor")
    val languageColor: String = ""

    @SerializedName("stars")
    val stars: String = ""

    @SerializedName("forks")
    val forks: String = ""

    var expanded: Boolean? = false

    // Only a marker value is written; no field state goes into the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RepoDTO> {
        override fun createFromParcel(parcel: Parcel): RepoDTO {
            // Reads back the one int that writeToParcel wrote, so the parcel's read position stays
            // in step.
            parcel.readInt()
            return RepoDTO()
        }

        override fun newArray(size: Int): Array<RepoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
