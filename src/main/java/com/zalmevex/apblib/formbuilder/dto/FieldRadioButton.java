package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One radio button of a form; the form keeps at most one of a group checked.
 */
public class FieldRadioButton extends Field {
    public static final Parcelable.Creator<FieldRadioButton> CREATOR = new Parcelable.Creator<FieldRadioButton>() {
        @Override
        public FieldRadioButton createFromParcel(Parcel source) {
            return new FieldRadioButton(source);
        }

        @Override
        public FieldRadioButton[] newArray(int size) {
            return new FieldRadioButton[size];
        }
    };
    private String mCheckStatus = FALSE;

    public FieldRadioButton(Parcel source) {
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
