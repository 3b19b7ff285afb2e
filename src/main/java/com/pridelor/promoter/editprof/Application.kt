/*
 * Parcelable id and type pair read from JSON. Both strings are written in a fixed order, and the
 * creator is supplied by TypedParcelCreator.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable

import app.parcel.TypedParcelCreator

import com.google.gson.annotations.SerializedName

data class Application(
    @SerializedName("id")
    private val id: String?,
    @SerializedName("type")
    private val type: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is id, then type; any reader must take them back in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.type)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Application> = TypedParcelCreator(5) as Parcelable.Creator<Application>
    }
}
