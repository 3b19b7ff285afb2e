/*
 * Models a field whose value holds a JSON array of rows of CalculationField entries, parsed lazily
 * from the inherited value string, along with string amounts kept beside it. Parcelling passes
 * straight through to Field, so only the base field data crosses a parcel; the parsed rows and the
 * amounts do not.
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

public class FieldCalculativeGroup extends Field {

    public static final Parcelable.Creator<FieldCalculativeGroup> CREATOR = new NomineeParcelCreatorFactory(12);
    private String amountWithoutCH;
    private String calculatedAmount;
    private List<List<CalculationField>> calculativeGroupValue;
    private String totalAmount;

    public FieldCalculativeGroup() {
    }

    public String getAmountWithoutCH() {
        return this.amountWithoutCH;
    }

    public String getCalculatedAmount() {
        return this.calculatedAmount;
    }

    public List<List<CalculationField>> getCalculativeGroupDataList() {
        // Parses only when nothing is cached or the cache is empty. An empty parsed result is
        // therefore re-parsed on every call, and a non-empty list given to
        // setCalculativeGroupDataList takes precedence over the value.
        if (this.calculativeGroupValue == null || this.calculativeGroupValue.size() == 0) {
            // Every backslash is stripped from the trimmed value before parsing, so an escaped
            // value such as [[{\"id\":\"a\"}]] becomes [[{"id":"a"}]]. Backslashes inside the
            // values themselves are removed as well. Malformed JSON makes Gson throw.
            this.calculativeGroupValue = new Gson().fromJson(getValue().replaceAll("\\\\", ""), new TypeToken<List<List<CalculationField>>>() {
            }.getType());
            // Gson returns null for an empty value, and this replaces it with an empty list so
            // callers never get null.
            if (this.calculativeGroupValue == null) {
                this.calculativeGroupValue = new ArrayList();
            }
        }
        return this.calculativeGroupValue;
    }

    public String getTotalAmount() {
        // Defaults to "0" when no total has been set.
        return this.totalAmount == null ? "0" : this.totalAmount;
    }

    public void setAmountWithoutCH(String amountWithoutCH) {
        this.amountWithoutCH = amountWithoutCH;
    }

    public void setCalculatedAmount(String calculatedAmount) {
        this.calculatedAmount = calculatedAmount;
    }

    public void setCalculativeGroupDataList(List<List<CalculationField>> calculativeGroupValue) {
        this.calculativeGroupValue = calculativeGroupValue;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public FieldCalculativeGroup(Parcel source) {
        super(source);
    }

    /**
     * One entry in a calculative row. Its own "validation" field replaces the base validation
     * lookup, so getValidation may return null here instead of a default.
     */
    public static class CalculationField extends Field {
        @SerializedName("validation")
        FieldValidation validation;
        private String mRefFieldValue;

        public void clear() {
            this.mRefFieldValue = null;
        }

        public String getRefFieldValue() {
            // Returns the value set by setRefValue, and falls back to the trimmed base value until
            // one is set or after clear.
            return this.mRefFieldValue == null ? getValue() : this.mRefFieldValue;
        }

        public FieldValidation getValidation() {
            return this.validation;
        }

        /**
         * value must be non-null because it is trimmed, and the trimmed text is what is kept.
         */
        public void setRefValue(String value) {
            this.mRefFieldValue = value;
            this.mRefFieldValue = value.trim();
        }

        public void setValidation(FieldValidation validation) {
            this.validation = validation;
        }
    }
}
