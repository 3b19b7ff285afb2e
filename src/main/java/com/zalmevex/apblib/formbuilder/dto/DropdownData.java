/*
 * Builds the options of a dropdown form field from a response JSON object. The "data" array is
 * parsed with Gson into DropDownValue items, items restricted to channels other than "RAPP" are
 * dropped, and the rest are sorted with DropDownValueLabelComparator. Items can be written to a
 * Parcel, but only their label, id, form id and purpose code are carried.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class DropdownData extends MetaResponse {

    /**
     * On this error path the list and field id stay null, and the getters return an empty list and
     * an empty string instead.
     */
    public DropdownData(Exception e) {
        super(e);
    }

    public ArrayList<DropDownValue> getDropDownValueList() {
        // A non-null list is returned itself, so a caller's changes alter this object. The empty
        // fallback is a new list on each call.
        return mDropDownValueList == null ? new ArrayList<DropDownValue>() : mDropDownValueList;
    }

    public String getFieldId() {
        return mFieldId == null ? "" : mFieldId;
    }


    private ArrayList<DropDownValue> mDropDownValueList;
    private String mFieldId;

    public DropdownData(String fieldId, JSONObject jsonObject) {
        super(jsonObject);
        mFieldId = fieldId;
        mDropDownValueList = new ArrayList<>();

        Type listType = new TypeToken<ArrayList<DropdownData.DropDownValue>>() {
        }.getType();
        List<DropdownData.DropDownValue> list = new ArrayList<>();
        // With no "data" array the list stays empty rather than null.
        if (jsonObject.optJSONArray("data") != null) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonObject.optJSONArray("data").toString(), listType);
        }

        // Keep values without a channel restriction or those available on the "RAPP" channel
        for (DropDownValue requestDropDownValue : list) {
            List channelList = DropDownValue.getChannelList(requestDropDownValue);

            // indexOf uses equals, so the match is exact and case-sensitive. An item whose
            // "channel" key is missing keeps the initializer's empty list and is kept.
            if (channelList == null || channelList.size() == 0 || channelList.indexOf("RAPP") != -1)
                this.mDropDownValueList.add(requestDropDownValue);
        }


        if (mDropDownValueList != null && mDropDownValueList.size() > 0)
            Collections.sort(mDropDownValueList, new DropDownValueLabelComparator());
    }

    public static class DropDownValue implements Parcelable {

        @SerializedName("label")
        private String mLabel;

        @SerializedName("channel")
        private List<String> channelList = new ArrayList<>();

        @SerializedName("id")
        private String mId;

        @SerializedName("formId")
        private String mFormId;

        @SerializedName("purposeCode")
        private String purposeCode;

        public DropDownValue() {
        }

        /**
         * channelList is neither read nor written here, so a value rebuilt from a Parcel has the
         * initializer's empty list.
         */
        public DropDownValue(Parcel parcel) {
            mLabel = parcel.readString();
            mId = parcel.readString();
            mFormId = parcel.readString();
            purposeCode = parcel.readString();
        }

        public static List getChannelList(DropDownValue requestDropDownValue) {
            return requestDropDownValue.channelList;
        }

        public String getFormId() {
            return mFormId != null ? mFormId.trim() : "";
        }

        public String getId() {
            // A missing id reads as "-1", while the label and form id fall back to an empty
            // string.
            return mId != null ? mId.trim() : "-1";
        }

        public String getLabel() {
            return mLabel != null ? mLabel.trim() : "";
        }

        public void setFormId(String formId) {
            mFormId = formId;
        }

        public void setId(String id) {
            mId = id;
        }

        public void setLabel(String label) {
            mLabel = label;
        }

        /**
         * Returned untrimmed and possibly null, unlike the other getters.
         */
        public String getPurposeCode() {
                return purposeCode;
        }
        public void setPurposeCode(String purposeCode) {
            this.purposeCode = purposeCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Field order must match the Parcel constructor: label, id, formId, purposeCode.
            parcel.writeString(mLabel);
            parcel.writeString(mId);
            parcel.writeString(mFormId);
            parcel.writeString(purposeCode);
        }

        public static final Creator<DropDownValue> CREATOR = new DropDownValueCreator();
    }
}
