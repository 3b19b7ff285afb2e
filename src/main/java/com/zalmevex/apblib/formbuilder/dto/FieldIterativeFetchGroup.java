/*
 * Extends FieldText with a list of search-and-result entries, an amount validation read from the
 * "amtValidation" key, a url and a total amount. getFieldList guarantees at least one entry, and
 * getValidFieldList filters that list down to the entries that have results. Parcelling covers
 * only the data written by the parent classes.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import creators.NomineeParcelCreatorFactory;

public class FieldIterativeFetchGroup extends FieldText {
    public static final Parcelable.Creator<FieldIterativeFetchGroup> CREATOR = new NomineeParcelCreatorFactory(16);
    @SerializedName("amtValidation")
    private FieldValidation amountValidation;
    private List<IterativeFetchField> fieldList;
    private String totalAmount;
    @SerializedName("url")
    private String url;

    /**
     * The flags argument is ignored; this just forwards to the private parcel constructor.
     */
    public FieldIterativeFetchGroup(Parcel source, int flags) {
        this(source);
    }

    public FieldValidation getAmountValidation() {
        return this.amountValidation;
    }

    public List<IterativeFetchField> getFieldList() {
        // A null or empty list is replaced by a stored list holding one blank IterativeFetchField,
        // so this never returns an empty list.
        if (this.fieldList == null || this.fieldList.size() == 0) {
            this.fieldList = new ArrayList();
            this.fieldList.add(new IterativeFetchField());
        }
        return this.fieldList;
    }

    public String getTotalAmount() {
        // Defaults to "0" when no total has been set.
        return this.totalAmount == null ? "0" : this.totalAmount;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Reads fieldList directly, so it must already have been set or created by getFieldList.
     * Entries with null or empty result lists are dropped: entries whose results are null, [] and
     * [x] leave only the third.
     */
    public List<IterativeFetchField> getValidFieldList() {
        List<IterativeFetchField> validFields = new ArrayList();
        for (int i = 0; i < this.fieldList.size(); i++) {
            if (!isFieldListBlank(this.fieldList.get(i).getResultFields())) {
                validFields.add(this.fieldList.get(i));
            }
        }
        return validFields;
    }

    public boolean isFieldListBlank(List<IterativeFetchFieldData> resultFields) {
        return resultFields == null || resultFields.size() == 0;
    }

    public void setAmountValidation(FieldValidation amountValidation) {
        this.amountValidation = amountValidation;
    }

    public void setFieldList(List<IterativeFetchField> fieldList) {
        this.fieldList = fieldList;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private FieldIterativeFetchGroup(Parcel source) {
        super(source);
    }

    /**
     * A plain holder, not a Field, that pairs a search string with a list of result field data.
     */
    public static class IterativeFetchField {
        List<IterativeFetchFieldData> resultFields;
        String searchField;

        public List<IterativeFetchFieldData> getResultFields() {
            return this.resultFields;
        }

        public String getSearchField() {
            return this.searchField;
        }

        public void setResultFields(List<IterativeFetchFieldData> resultFields) {
            this.resultFields = resultFields;
        }

        public void setSearchField(String searchField) {
            this.searchField = searchField;
        }
    }

    /**
     * Follows the same pattern as the calculative entry: getRefFieldValue falls back to the
     * trimmed base value, setRefValue needs a non-null value, and getValidation may return null.
     */
    public static class IterativeFetchFieldData extends Field {
        private String mRefFieldValue;
        @SerializedName("validation")
        FieldValidation validation;

        public void clear() {
            this.mRefFieldValue = null;
        }

        public String getRefFieldValue() {
            return this.mRefFieldValue == null ? getValue() : this.mRefFieldValue;
        }

        public FieldValidation getValidation() {
            return this.validation;
        }

        public void setRefValue(String value) {
            this.mRefFieldValue = value;
            this.mRefFieldValue = value.trim();
        }

        public void setValidation(FieldValidation validation) {
            this.validation = validation;
        }
    }
}
