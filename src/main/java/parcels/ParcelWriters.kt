package parcels

import android.os.Parcel

/** Parcel helpers for nullable values written as a presence flag followed by the value. */
object ParcelWriters {
    @JvmStatic
    fun writeFlaggedInt(out: Parcel, flag: Int, value: Int) {
        out.writeInt(flag)
        out.writeInt(value)
    }
}
