/*
 * Top-level response combining optional data, meta and error list from JSON. Writing to a Parcel
 * goes through data, meta and errors in that order, each behind a 0 or 1 marker, and each nested
 * object writes its own fields inline.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable

import app.parcel.TypedParcelCreator

import com.google.gson.annotations.SerializedName

data class MyResponse(
    @SerializedName("data")
    val datas: Data?,
    @SerializedName("meta")
    val metas: Meta?,
    @SerializedName("errors")
    val errors: List<Error>?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each section's layout depends on the one before, so the order here must match the reading
     * side.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val datas = this.datas
        if (datas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            datas.writeToParcel(out, flags)
        }
        val metas = this.metas
        if (metas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metas.writeToParcel(out, flags)
        }
        val errors = this.errors
        if (errors == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count lets a reader know how many errors to read; two errors write 1, 2 and then
            // three strings per error, while an empty list writes 1, 0.
            out.writeInt(errors.size)
            for (error in errors) {
                error.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MyResponse> = TypedParcelCreator(9) as Parcelable.Creator<MyResponse>
    }
}
