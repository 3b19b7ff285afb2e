/*
 * Models a group whose value holds a JSON array of rows of CheckBoxField entries, parsed lazily
 * the same way as the calculative group. Helper methods count, or copy out, the rows whose first
 * entry is checked. Each CheckBoxField also carries a reference value, an error message, and a
 * transaction id and status. Parcelling covers only the base Field data.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import creators.NomineeParcelCreatorFactory;

public class FieldCheckBoxGroup extends Field {
    public static final Parcelable.Creator<FieldCheckBoxGroup> CREATOR = new NomineeParcelCreatorFactory(15);
    private List<List<CheckBoxField>> checkBoxGroupValue;
    private String selectedValue;

    public FieldCheckBoxGroup() {
    }

    public List<List<CheckBoxField>> getCheckBoxGroupDataList() {
        // Re-parses whenever the cache is null or empty. Backslashes are stripped first, and an
        // empty value yields an empty list rather than null.
        if (this.checkBoxGroupValue == null || this.checkBoxGroupValue.size() == 0) {
            this.checkBoxGroupValue = new Gson().fromJson(getValue().replaceAll("\\\\", ""), new TypeToken<List<List<CheckBoxField>>>() {
            }.getType());
            if (this.checkBoxGroupValue == null) {
                this.checkBoxGroupValue = new ArrayList();
            }
        }
        return this.checkBoxGroupValue;
    }

    /**
     * Reads the cached list directly, so getCheckBoxGroupDataList or setCheckBoxGroupDataList must
     * have run first, and each row must have at least one entry. Only that first entry's state
     * counts, so the rows [[checked, unchecked], [unchecked]] give 1.
     */
    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < this.checkBoxGroupValue.size(); i++) {
            if (this.checkBoxGroupValue.get(i).get(0).isChecked()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Works on the argument, not on this object. Returns a new group holding the argument's row
     * lists whose first entry is checked; the rows are shared rather than copied, and the new
     * group's other field data is empty.
     */
    public FieldCheckBoxGroup getCheckedDataList(FieldCheckBoxGroup checkBoxGroup) {
        FieldCheckBoxGroup fieldCheckBoxGroup = new FieldCheckBoxGroup();
        List<List<CheckBoxField>> checkBoxListList = checkBoxGroup.getCheckBoxGroupDataList();
        List<List<CheckBoxField>> checkedDataList = new ArrayList();
        for (int i = 0; i < checkBoxListList.size(); i++) {
            if (checkBoxListList.get(i).get(0).isChecked()) {
                checkedDataList.add(checkBoxListList.get(i));
            }
        }
        fieldCheckBoxGroup.setCheckBoxGroupDataList(checkedDataList);
        return fieldCheckBoxGroup;
    }

    public String getSelectedValue() {
        // Defaults to "0" when nothing has been selected.
        return this.selectedValue == null ? "0" : this.selectedValue;
    }

    public void setCheckBoxGroupDataList(List<List<CheckBoxField>> checkBoxGroupValue) {
        this.checkBoxGroupValue = checkBoxGroupValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FieldCheckBoxGroup(Parcel source) {
        super(source);
    }

    /**
     * Unlike the base class, the checked state here is a Boolean in which null means unchecked.
     * getValidation returns this class's own "validation" field, which may be null.
     */
    public static class CheckBoxField extends Field {
        private Boolean isChecked;
        private String mErrorInputErrorMessage;
        private String mRefFieldValue;
        private String txnId;
        private String txnStatus;
        @SerializedName("validation")
        FieldValidation validation;

        /**
         * Resets the reference value and the error message, but leaves the checked state and the
         * transaction data unchanged.
         */
        public void clear() {
            this.mRefFieldValue = null;
            this.mErrorInputErrorMessage = "";
        }

        public String getErrorMsg() {
            return this.mErrorInputErrorMessage != null ? this.mErrorInputErrorMessage.trim() : "";
        }

        public String getRefFieldValue() {
            return this.mRefFieldValue == null ? getValue() : this.mRefFieldValue;
        }

        public String getTxnId() {
            return this.txnId;
        }

        public String getTxnStatus() {
            // An unset status reads as "init".
            return this.txnStatus == null ? "init" : this.txnStatus;
        }

        public FieldValidation getValidation() {
            return this.validation;
        }

        public Boolean isChecked() {
            return Boolean.valueOf(this.isChecked != null ? this.isChecked.booleanValue() : false);
        }

        public void setChecked(Boolean checked) {
            this.isChecked = checked;
        }

        public void setErrorMsg(String mErrorInputErrorMessage) {
            this.mErrorInputErrorMessage = mErrorInputErrorMessage;
        }

        /**
         * value must be non-null because it is trimmed, and the trimmed text is what is kept.
         */
        public void setRefValue(String value) {
            this.mRefFieldValue = value;
            this.mRefFieldValue = value.trim();
        }

        public void setTxnId(String txnId) {
            this.txnId = txnId;
        }

        public void setTxnStatus(String txnStatus) {
            this.txnStatus = txnStatus;
        }

        public void setValidation(FieldValidation validation) {
            this.validation = validation;
        }
    }
}
