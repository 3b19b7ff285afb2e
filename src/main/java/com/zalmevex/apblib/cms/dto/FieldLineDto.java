package com.zalmevex.apblib.cms.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.formbuilder.dto.FieldValidation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Dto represents the Field in Dynamic fields
 */
public class FieldLineDto implements Parcelable {

    @SerializedName("id")
    private String mId;

    @SerializedName("label")
    private String mLabel;

    @SerializedName("smsLabel")
    private String mSmsLabel;

    @SerializedName("isDynamic")
    private boolean mIsDynamic;

    @SerializedName("childId")
    private String mDependentChildId;

    @SerializedName("type")
    private String mInputType;

    @SerializedName("orderId")
    private String mOrderId;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("errorMessage")
    private String mServerErrorMessage;

    private FieldDropdownValueDto mFieldDropdownValueDtoSelected;

    private ArrayList<FieldDropdownValueDto> mFieldDropdownValueDtoArrayList;

    private String mRefFieldValue;

    private String mErrorMsg;

    @SerializedName("validation")
    private FieldValidation mFieldValidationDto;

    /**
     * Parcelable-Constructor
     */
    public FieldLineDto(Parcel in) {
        // Read order must match writeToParcel field for field, since a parcel carries no names.
        // smsLabel, errorMessage and validation are not read here, so after a round trip they are
        // null and their getters fall back to their defaults.
        mId = in.readString();
        mLabel = in.readString();
        mIsDynamic = in.readByte() != 0;
        mDependentChildId = in.readString();
        mInputType = in.readString();
        mOrderId = in.readString();
        mUrl = in.readString();
        mFieldDropdownValueDtoSelected = in.readParcelable(FieldDropdownValueDto.class.getClassLoader());
        mFieldDropdownValueDtoArrayList = in.createTypedArrayList(FieldDropdownValueDto.CREATOR);
        mRefFieldValue = in.readString();
        mErrorMsg = in.readString();
    }

    public static final Creator<FieldLineDto> CREATOR = new Creator<FieldLineDto>() {
        @Override
        public FieldLineDto createFromParcel(Parcel in) {
            return new FieldLineDto(in);
        }

        @Override
        public FieldLineDto[] newArray(int size) {
            return new FieldLineDto[size];
        }
    };

    /**
     * Clears the dropdown values, the selection, the reference value and the error message
     */
    public void clear(){
        // Goes through the getter so a null list is created rather than dereferenced. The list is
        // emptied in place, so any reference taken from the getter is emptied too.
        getFieldDropdownValueDtoArrayList().clear();
        mFieldDropdownValueDtoSelected = null;
        // Reset to empty strings, not null. The getters return "" either way.
        mRefFieldValue = "";
        mErrorMsg = "";
    }

    /**
     * get orderId equality
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FieldLineDto) {
            FieldLineDto another = (FieldLineDto)obj;
            // Equality uses orderId alone, compared as the raw string, so "1" and "01" are not
            // equal even though getOrderId returns 1 for both.
            return another.mOrderId == null ? mOrderId == null : another.mOrderId.equals(mOrderId);
        }
        return false;
    }

    /**
     * Child Dynamic field to listen to the update value
     * @return id of the Child Field
     */
    public String getDependentChildId() {
        return mDependentChildId;
    }

    /**
     *
     * @return Error Message
     */
    public String getErrorMsg() {
        // Never returns null; a null message becomes "" and any other message is trimmed.
        return mErrorMsg != null?mErrorMsg.trim():"";
    }

    /**
     * all values that are to be displayed
     * @return list of values
     */
    public ArrayList<FieldDropdownValueDto> getFieldDropdownValueDtoArrayList() {
        // Lazily created so callers can always add to or clear the list without a null check.
        if (mFieldDropdownValueDtoArrayList == null) {
            mFieldDropdownValueDtoArrayList = new ArrayList<>();
        }
        return mFieldDropdownValueDtoArrayList;
    }

    /**
     *
     * @return currently picked value
     */
    public FieldDropdownValueDto getFieldDropdownValueDtoSelected() {
        return mFieldDropdownValueDtoSelected;
    }

    public FieldValidation getFieldValidationDto() {
        return mFieldValidationDto;
    }

    /**
     *
     * @return id
     */
    public String getId() {
        return mId;
    }

    /**
     *
     * @return input type: Type of this field
     */
    public String getInputType() {
        return mInputType;
    }

    /**
     *
     * @return Label of the field
     */
    public String getLabel() {
        // Upper-casing uses the device locale, so the same label can render differently on
        // different locales.
        return mLabel != null ? mLabel.toUpperCase(Locale.getDefault()) : "";
    }

    /**
     *
     * @return order position to show under dynamic fields
     */
    public int getOrderId() {
        try {
            // A null or non-numeric orderId parses as 0, the same as an explicit "0". For example,
            // "3" gives 3 and "abc" gives 0.
            return Integer.parseInt(mOrderId);
        }
        catch (Exception e) {
            return 0;
        }
    }

    /**
     *
     * @return ref value of if any type
     */
    public String getRefFieldValue() {
        return mRefFieldValue == null ? "" : mRefFieldValue;
    }

    /**
     *
     * @return error which is defined in the server
     */
    public String getServerErrorMessage() {
        // Fallback text shown when the server sent no errorMessage.
        return mServerErrorMessage == null ? "Try again! Entered value is incorrect" : mServerErrorMessage;
    }

    /**
     *
     * @return Label that is sent along with value as sms
     */
    public String getSmsLabel() {
        // A null or blank smsLabel falls back to the upper-cased label. A non-blank one is
        // returned trimmed but not upper-cased.
        return mSmsLabel == null || mSmsLabel.trim().isEmpty() ? getLabel() : mSmsLabel.trim();
    }

    /**
     *
     * @return url of the field
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Override of the hash code
     */
    @Override
    public int hashCode() {
        // Hashes the same orderId string that equals compares, keeping the two consistent.
        return mOrderId == null ? 0 : mOrderId.hashCode();
    }

    /**
     *
     * @return whether it is dynamic field or not
     */
    public boolean isIsDynamic() {
        return mIsDynamic;
    }

    /**
     * Set error message
     * @param errorMsg String type of error message
     */
    public void setErrorMsg(String errorMsg) {
        mErrorMsg = errorMsg;
    }

    /**
     * Update all drop down elements with new list
     * @param fieldDropdownValueDtoArrayList list to be set
     */
    public void setFieldDropdownValueDtoArrayList(ArrayList<FieldDropdownValueDto> fieldDropdownValueDtoArrayList) {
        // The reference value survives a list refresh only for the "SAN" type. It must be captured
        // before clear() wipes it.
        String refValue = "";
        if (getInputType().equalsIgnoreCase("SAN")
                || getInputType().equalsIgnoreCase("SAN")) {
            refValue = getRefFieldValue();
        }

        clear();
        setRefValue(refValue);
        // Copies the elements into this field's own list. The selection stays cleared until set
        // again.
        getFieldDropdownValueDtoArrayList().addAll(fieldDropdownValueDtoArrayList);
    }

    /**
     * Set value selected for the object
     * @param fieldDropdownValueDtoSelect value selected
     */
    public void setFieldDropdownValueDtoSelect(FieldDropdownValueDto fieldDropdownValueDtoSelect) {
        mFieldDropdownValueDtoSelected = fieldDropdownValueDtoSelect;

        // The selection is stored even when it is not in the list. The reference value changes
        // only when the list contains it; otherwise the previous reference value stays.
        if (getFieldDropdownValueDtoArrayList().contains(mFieldDropdownValueDtoSelected)) {
            String refValue = mFieldDropdownValueDtoSelected.getLabel();
            setRefValue(refValue);
        }
    }

    /**
     * Update the Reference value for selected option
     * @param refValue type value
     */
    public void setRefValue(String refValue) {
        mRefFieldValue = refValue;
    }

    /**
     * part of the parcel
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Using Parcel to send between activity
     * @param dest parcel to write into
     * @param flags write flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLabel);
        dest.writeByte((byte) (mIsDynamic ? 1 : 0));
        dest.writeString(mDependentChildId);
        dest.writeString(mInputType);
        dest.writeString(mOrderId);
        dest.writeString(mUrl);
        dest.writeParcelable(mFieldDropdownValueDtoSelected, flags);
        // A null list is written as a null marker and read back as null, which the getter then
        // replaces with an empty list.
        dest.writeTypedList(mFieldDropdownValueDtoArrayList);
        dest.writeString(mRefFieldValue);
        dest.writeString(mErrorMsg);
    }
}
