package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A check box of a form; its value is the text shown beside the box.
 */
public class FieldCheckBox2 extends Field {
    public static final Parcelable.Creator<FieldCheckBox2> CREATOR = new Parcelable.Creator<FieldCheckBox2>() {
        @Override
        public FieldCheckBox2 createFromParcel(Parcel source) {
            return new FieldCheckBox2(source);
        }

        @Override
        public FieldCheckBox2[] newArray(int size) {
            return new FieldCheckBox2[size];
        }
    };
    private String mCheckStatus = FALSE;

    public FieldCheckBox2(Parcel source) {
        super(source);
        mCheckStatus = source.readString();
    }

    public boolean isChecked() {
        return mCheckStatus != null && mCheckStatus.trim().equalsIgnoreCase(TRUE);
    }

    public void setChecked(boolean checked) {
        mCheckStatus = checked ? TRUE : FALSE;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mCheckStatus);
    }
}
