/*
 * Holds the shared data for one form field: Gson fills it from server JSON through the
 * @SerializedName keys, and Android passes it between components as a Parcelable. Most settings
 * are kept as raw strings and are interpreted only when read, so getters trim, upper-case, parse
 * or apply defaults and callers rarely see null. getConcreteClass reads a type string from a
 * parcel and hands the rest of that parcel to the matching subclass constructor. Those
 * constructors read the shared values through Field(Parcel), so writeToParcel and Field(Parcel)
 * must keep exactly the same value order.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import creators.NomineeParcelCreatorFactory;

/**
 * Abstract, so every instance is one of the subclasses; equality and hashing depend only on mId.
 */
abstract public class Field implements Parcelable {

    /**
     * String flags from the JSON are compared with these case-insensitively, so "TRUE" and "True"
     * also count as true.
     */
    protected static final String FALSE = "false";
    protected static final String TRUE = "true";
    public static final String TAG = "Field";
    /**
     * Parcel creation is delegated to a shared factory built with an integer argument, and each
     * subclass shown here declares its own CREATOR with a different argument.
     */
    public static Parcelable.Creator<Field> CREATOR = new NomineeParcelCreatorFactory(11);
    @SerializedName("fieldLayout")
    private String fieldLayout;
    @SerializedName("formId")
    private String formId;
    @SerializedName("headers")
    private String headers;
    @SerializedName("headersPostKey")
    private String headersPostKey;
    @SerializedName("isLinked")
    private String isLinked;
    @SerializedName("isUniqueRef")
    private boolean isUniqueReference;
    @SerializedName("maskLen")
    private String maskLen;
    @SerializedName("maskPos")
    private String maskPos;
    private String sessionid;
    /**
     * Variables.
     */
    private String mSelectedValueId = "";
    @SerializedName("id")
    private String mId;
    @SerializedName("label")
    private String mLabel;
    private List<String> mChildList;
    @SerializedName("subLabel")
    private String mSubLabel;
    @SerializedName("postKey")
    private String mPostKey;
    @SerializedName("isRequired")
    private String mIsRequired;
    @SerializedName("actionUrl")
    private String mActionUrl;
    @SerializedName("type")
    private String mInputType;
    @SerializedName("subType")
    private String mSubType;
    @SerializedName("orderId")
    private String mOrderId;
    @SerializedName("isEditable")
    private String mIsEditable;
    @SerializedName("value")
    private String mValue;
    @SerializedName("isVisible")
    private String mIsVisible;
    @SerializedName("identifier")
    private String mIdentifier;
    @SerializedName("isDynamic")
    private String dynamic;
    @SerializedName("smsLabel")
    private String mSmsLabel;
    private FieldValidation mValidation;
    @SerializedName("errorMessage")
    private String mValidationErrorMessage;
    @SerializedName("displayFormat")
    private String displayFormat;
    @SerializedName("outputFormat")
    private String outputFormat;
    private FieldDateConfig mCalStartDate;
    private FieldDateConfig mCalEndDate;

    /**
     * Constructor.
     */
    public Field() {

    }

    /**
     * Reads the first string of the parcel as the input type, picks a subclass from it, and lets
     * that subclass's parcel constructor read everything that follows. Five searchable types share
     * FieldSearchableText, and any unmatched type falls back to FieldText. The parcel must
     * therefore begin with that type string, ahead of the field data itself.
     */
    public static Field getConcreteClass(Parcel source) {
        FormConstants.TYPE type = FormBuilderUtils.getInputType(source.readString());
        switch (type) {
            case DROPDOWN:
                return new FieldDropDown(source);
            case SEARCHABLE_DROPDOWN:
                return new FieldSearchableText(source);
            case SEARCHABLE_TEXT:
                return new FieldSearchableText(source);
            case SPECIAL_SEARCHABLE_TEXT:
                return new FieldSearchableText(source);
            case SPECIAL_SEARCHABLE_NUMERIC:
                return new FieldSearchableText(source);
            case SEARCHABLE_NUMERIC:
                return new FieldSearchableText(source);
            case CHECKBOX:
                return new FieldCheckBox2(source);
            case RADIO:
                return new FieldRadioButton(source);
            case RADIOGROUP:
                return new FieldRadioGroup(source);
            default:
                return new FieldText(source);
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------------------
     * -------------------------------------------- APIS ---------------------------------------------------
     * ---------------------------------------------------------------------------------------------------------
     */

    public void clear() {

    }

    /**
     * ---------------------------------------------------------------------------------------------------------
     * -------------------------------------------- GETTERS ------------------------------------------------
     * ---------------------------------------------------------------------------------------------------------
     */

    public String getActionUrl() {
        // Null becomes an empty string; otherwise surrounding whitespace is removed.
        return (this.mActionUrl != null ? this.mActionUrl.trim() : "");
    }

    public FieldDateConfig getCalEndDate() {
        return mCalEndDate;
    }

    public FieldDateConfig getCalStartDate() {
        return mCalStartDate;
    }

    public List<String> getChildIdList() {
        // When a list is set, the stored list itself is returned, so callers can change it. When
        // none is set, a new empty list is returned on each call and changes to it are not kept.
        return (this.mChildList == null ? new ArrayList<String>() : this.mChildList);
    }

    public String getDisplayFormat() {
        // The raw string is interpreted by FormBuilderUtils, and null handling is left to that
        // helper.
        return FormBuilderUtils.getDisplayFormat(this.displayFormat);
    }

    public FormConstants.FIELD_LAYOUT getFieldLayout() {
        return FormBuilderUtils.getFieldLayout(this.fieldLayout);
    }

    public String getFormId() {
        return formId;
    }

    public String getHeaders() {
        return headers;
    }

    public String getHeadersPostKey() {
        return headersPostKey;
    }

    public String getId() {
        return mId;
    }

    public String getIdentifier() {
        // Upper-cases with the device's default locale before trimming, so the result can differ
        // by locale; null gives an empty string.
        return (mIdentifier != null ? mIdentifier.toUpperCase(Locale.getDefault()).trim() : "");
    }

    /**
     * Both type getters map their raw string through the same FormBuilderUtils.getInputType
     * lookup.
     */
    public FormConstants.TYPE getInputType() {
        return FormBuilderUtils.getInputType(mInputType);
    }

    public String getLabel() {
        // The label is upper-cased but not trimmed; getPostKey uses this result as its fallback.
        return (this.mLabel != null ? this.mLabel.toUpperCase(Locale.getDefault()) : "");
    }

    public String getMaskLen() {
        return maskLen;
    }

    public String getMaskPos() {
        return maskPos;
    }

    public int getOrderId() {
        // Any parse failure, including a null or non-numeric mOrderId, yields 0: "7" gives 7,
        // while "7a" or null gives 0.
        try {
            return Integer.parseInt(mOrderId);
        } catch (Exception ex) {
            return 0;
        }
    }

    public String getOutputFormat() {
        return outputFormat;
    }

    public String getPostKey() {
        // Uses the trimmed post key when it has text, otherwise the upper-cased label. For
        // example, mPostKey " amt " gives "amt", while null or "  " with the label "Amount" gives
        // "AMOUNT".
        return (this.mPostKey != null ? ((this.mPostKey.trim().isEmpty()) ? getLabel() : this.mPostKey.trim()) : getLabel());
    }

    public String getSelectedValueId() {
        return mSelectedValueId;
    }

    public String getServerErrorMessage() {
        // Null is reported as an empty string; the setter stores whatever it gets, including null.
        return (mValidationErrorMessage == null ? "" : mValidationErrorMessage);
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getSmsLabel() {
        return this.mSmsLabel;
    }

    public String getSubLabel() {
        return (this.mSubLabel != null ? this.mSubLabel.toUpperCase(Locale.getDefault()) : "");
    }

    public FormConstants.TYPE getSubType() {
        return FormBuilderUtils.getInputType(mSubType);
    }

    public FieldValidation getValidation() {
        // When no validation is set, a new FieldValidation built from an empty JSONObject is
        // returned on every call and is not stored, so changes to it are lost.
        return (mValidation == null ? new FieldValidation(new JSONObject()) : mValidation);
    }

    public String getValue() {
        return (this.mValue != null ? mValue.trim() : "");
    }

    public boolean hasChild() {
        // True only for a non-null list with at least one entry.
        return !(mChildList == null || (mChildList.size() <= 0));
    }

    @Override
    public boolean equals(Object object) {
        // Null and non-Field objects are unequal; otherwise the ids are compared. mId must be set
        // before equals or hashCode is used, since both dereference it.
        return !(object == null || !(object instanceof Field)) && ((Field) object).mId.equals(this.mId);
    }

    @Override
    public int hashCode() {
        return mId.hashCode();
    }

    public boolean isDynamic() {
        // Unlike isEditable and isRequired, the value is not trimmed, so " true" counts as false.
        return (dynamic != null && !dynamic.isEmpty()) && this.dynamic.equalsIgnoreCase(TRUE);
    }

    public boolean isEditable() {
        // Only a trimmed, case-insensitive "true" gives true; null or anything else gives false.
        return (mIsEditable != null && this.mIsEditable.trim().equalsIgnoreCase(TRUE));
    }

    public String isLinked() {
        return isLinked;
    }

    public boolean isRequired() {
        return (mIsRequired != null && this.mIsRequired.trim().equalsIgnoreCase(TRUE));
    }

    public boolean isUniqueReference() {
        return isUniqueReference;
    }

    public boolean isVisible() {
        // Null counts as hidden, while any non-null value other than a trimmed "false" counts as
        // visible, so "yes" or "" makes the field visible.
        return !(mIsVisible == null || this.mIsVisible.trim().equalsIgnoreCase(FALSE));
    }

    public void setCalEndDate(FieldDateConfig CalEndDate) {
        mCalEndDate = CalEndDate;
    }

    public void setCalStartDate(FieldDateConfig CalStartDate) {
        mCalStartDate = CalStartDate;
    }

    public void setChildList(List<String> ChildList) {
        this.mChildList = ChildList;
    }

    public void setDisplayFormat(String displayFormat) {
        this.displayFormat = displayFormat;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public void setHeadersPostKey(String headersPostKey) {
        this.headersPostKey = headersPostKey;
    }

    public void setIsEditable(String IsEditable) {
        this.mIsEditable = IsEditable;
    }

    public void setIsLinked(String isLinked) {
        this.isLinked = isLinked;
    }

    public void setMaskLen(String maskLen) {
        this.maskLen = maskLen;
    }

    public void setMaskPos(String maskPos) {
        this.maskPos = maskPos;
    }

    public void setOutputFormat(String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setSelectedValueId(String selectedValueId) {
        // Null is stored as an empty string, so the field stays non-null, as its initializer makes
        // it.
        mSelectedValueId = selectedValueId == null ? "" : selectedValueId;
    }

    public void setServerErrorMessage(String messageError) {
        mValidationErrorMessage = messageError;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setSmsLabel(String smsLabel) {
        // Null is stored as an empty string, so getSmsLabel returns null only before any set.
        this.mSmsLabel = (smsLabel == null ? "" : smsLabel);
    }

    public void setUniqueReference(boolean uniqueReference) {
        isUniqueReference = uniqueReference;
    }

    public void setValidation(FieldValidation Validation) {
        this.mValidation = Validation;
    }

    public void setValue(String Value) {
        mValue = Value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 23 values in a fixed order that Field(Parcel) reads back in the same order, so
     * adding, removing or reordering a value here must be mirrored there. Subclasses such as
     * FieldCheckBox append their own values after these. fieldLayout, formId, headers,
     * headersPostKey, isLinked, isUniqueReference, maskLen, maskPos and sessionid are not written,
     * so they come back null or false after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLabel);
        // The child id list is written as a generic list; a null list is allowed and reads back as
        // null.
        dest.writeList(mChildList);
        dest.writeString(mSubLabel);
        dest.writeString(this.mPostKey);
        dest.writeString(mIsRequired);
        dest.writeString(mActionUrl);
        dest.writeString(mInputType);
        dest.writeString(mSubType);
        dest.writeString(mOrderId);
        dest.writeString(mIsEditable);
        dest.writeString(mValue);
        dest.writeString(mIsVisible);
        dest.writeString(mIdentifier);
        dest.writeString(dynamic);
        dest.writeString(mSmsLabel);
        dest.writeString(mSelectedValueId);
        dest.writeParcelable(mValidation, flags);
        dest.writeString(mValidationErrorMessage);
        dest.writeString(displayFormat);
        dest.writeString(outputFormat);
        dest.writeParcelable(mCalStartDate, flags);
        dest.writeParcelable(mCalEndDate, flags);
    }

    /**
     * Reads the values in the exact order writeToParcel wrote them; subclass constructors call
     * this first and then read their own extras.
     */
    public Field(Parcel source) {
        mId = source.readString();
        mLabel = source.readString();
        mChildList = source.readArrayList(List.class.getClassLoader());
        mSubLabel = source.readString();
        mPostKey = source.readString();
        mIsRequired = source.readString();
        mActionUrl = source.readString();
        mInputType = source.readString();
        mSubType = source.readString();
        mOrderId = source.readString();
        mIsEditable = source.readString();
        mValue = source.readString();
        mIsVisible = source.readString();
        mIdentifier = source.readString();
        dynamic = source.readString();
        mSmsLabel = source.readString();
        mSelectedValueId = source.readString();
        // Each nested Parcelable is read with its own class's loader and comes back null if null
        // was written.
        mValidation = source.readParcelable(FieldValidation.class.getClassLoader());
        mValidationErrorMessage = source.readString();
        displayFormat = source.readString();
        outputFormat = source.readString();
        mCalStartDate = source.readParcelable(FieldDateConfig.class.getClassLoader());
        mCalEndDate = source.readParcelable(FieldDateConfig.class.getClassLoader());
    }
}
