/*
 * Retry settings with an optional application and remaining count, read from JSON and written to a
 * Parcel. Each nullable field is written in declaration order behind a presence marker, and nested
 * objects write themselves inline into the same parcel.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable

import app.parcel.TypedParcelCreator

import analytics.AppHelpers

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("application")
    private val application: Application?,
    @SerializedName("retryDuration")
    val retryDuration: Int?,
    @SerializedName("maxRetryCount")
    val maxRetryCount: Int?,
    @SerializedName("remainingCount")
    private val remainingCount: RemainingCount?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null fields write only 0, so a reader must check each marker before reading that field's
     * content.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val application = this.application
        if (application == null) {
            out.writeInt(0)
        } else {
            // The marker 1 comes first, then Application writes its two strings into the same
            // parcel with no length prefix.
            out.writeInt(1)
            application.writeToParcel(out, flags)
        }
        val retryDuration = this.retryDuration
        if (retryDuration == null) {
            out.writeInt(0)
        } else {
            // Receives 1 as the presence marker plus the value; for example, a null application
            // followed by retryDuration 30 starts with 0 and then this call with 1 and 30.
            AppHelpers.writeIntPair(out, 1, retryDuration)
        }
        val maxRetryCount = this.maxRetryCount
        if (maxRetryCount == null) {
            out.writeInt(0)
        } else {
            AppHelpers.writeIntPair(out, 1, maxRetryCount)
        }
        val remainingCount = this.remainingCount
        if (remainingCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            remainingCount.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Data> = TypedParcelCreator(6) as Parcelable.Creator<Data>
    }
}
