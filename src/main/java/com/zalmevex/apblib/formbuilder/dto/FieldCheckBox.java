/*
 * Adds a string-backed checked state to a field and carries it through parcels after the base
 * data.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import creators.NomineeParcelCreatorFactory;

public class FieldCheckBox extends Field {
    public static final Parcelable.Creator<FieldCheckBox> CREATOR = new NomineeParcelCreatorFactory(13);
    private String mCheckStatus = FALSE;

    public FieldCheckBox(Parcel source) {
        super(source);
        mCheckStatus = source.readString();
    }

    public boolean isChecked() {
        // Only a trimmed, case-insensitive "true" counts as checked.
        return !(mCheckStatus == null || !mCheckStatus.trim().equalsIgnoreCase(TRUE));
    }

    public void toggleChecked() {
        if (isChecked()) {
            mCheckStatus = FALSE;
        } else {
            mCheckStatus = TRUE;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base values must be written first, because the parcel constructor reads them before
        // the check status.
        super.writeToParcel(dest, flags);
        dest.writeString(mCheckStatus);
    }
}
