/*
 * Parcelable response type with no fields of its own, whose parcel creator comes from a shared
 * factory.
 */
package com.zalmevex.apblib.synovo.dto;

import android.os.Parcel;
import android.os.Parcelable;

import creators.NomineeParcelCreatorFactory;

public class SubmitConsentMandateResponseDto implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SubmitConsentMandateResponseDto> CREATOR = new NomineeParcelCreatorFactory(9);

    @Override
    public final int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
