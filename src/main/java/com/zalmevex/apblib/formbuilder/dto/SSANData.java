/*
 * Response that holds the options for one searchable field. The JSON constructor maps the data
 * array to SSANValues with Gson and keeps only entries whose channel list allows them, and
 * getDropDownValueList exposes the result. SSANValues is a Parcelable option whose getters trim
 * text and replace null with defaults.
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
import java.util.List;

import org.json.JSONObject;

public class SSANData extends MetaResponse {

    private ArrayList<SSANValues> mSSANValuesList;
    private String mFieldId;

    /**
     * Leaves the list and the field id null, so getDropDownValueList and getFieldId return an
     * empty list and an empty string.
     */
    public SSANData(Exception e) {
        super(e);
    }

    public SSANData(String mFieldId, JSONObject dataObject) {
        super(dataObject);
        this.mFieldId = mFieldId;
        this.mSSANValuesList = new ArrayList<SSANData.SSANValues>();
        Type listType = new TypeToken<List<SSANValues>>() {
        }.getType();
        List<SSANValues> temp = new ArrayList<SSANValues>();
        // An absent or non-array data key leaves temp empty, which gives an empty option list.
        if (dataObject.optJSONArray("data") != null)
            temp = new Gson().fromJson(dataObject.optJSONArray("data")
                    .toString(), listType);
        // Keep values with no channel restriction or those available on the "RAPP" channel
        for (SSANValues ssanValues : temp) {
            // For example, channels ["APP", "RAPP"] or [] keep an entry, while ["APP"] alone drops
            // it. The match on "RAPP" is exact and case-sensitive.
            if ((SSANData.SSANValues.getChannelList(ssanValues) == null
                    || (SSANData.SSANValues.getChannelList(ssanValues).size() == 0 || SSANData.SSANValues.getChannelList(ssanValues).indexOf("RAPP") != -1)))
                this.mSSANValuesList.add(ssanValues);
        }
    }

    public ArrayList<SSANValues> getDropDownValueList() {
        // Returns the live list, so edits to it change this object.
        return mSSANValuesList == null ? new ArrayList<SSANValues>()
                : mSSANValuesList;
    }


    public String getFieldId() {
        return this.mFieldId == null ? "" : this.mFieldId;
    }

    public static class SSANValues implements Parcelable {


        @SerializedName("enableCD")
        private String mEnableCD;
        @SerializedName("label")
        private String mLabel;
        @SerializedName("id")
        private String mId;
        @SerializedName("formId")
        private String mFormId;
        @SerializedName("channel")
        private List<String> channelList = new ArrayList<String>();

        public static final Creator<SSANValues> CREATOR = new Parcelable.Creator<SSANValues>() {

            public SSANValues createFromParcel(Parcel source) {
                return new SSANValues(source);
            }

            public SSANValues[] newArray(int size) {
                return new SSANValues[size];
            }
        };

        /**
         * Reads in the same order as writeToParcel. channelList is not in the Parcel, so an
         * unparcelled value gets the empty initial list.
         */
        public SSANValues(Parcel source) {
            this.mLabel = source.readString();
            this.mId = source.readString();
            this.mFormId = source.readString();
            this.mEnableCD = source.readString();
        }

        /**
         * Static raw accessor used by the channel filter. It returns the field itself, and the
         * filter treats null as unrestricted.
         */
        public static List getChannelList(SSANValues ssanValues) {
            return ssanValues.channelList;
        }

        public String getEnableCD() {
            // Unset enableCD and id default to "-1", while unset formId and label default to an
            // empty string, and every value returned is trimmed.
            return mEnableCD != null ? mEnableCD.trim() : "-1";
        }

        public String getFormId() {
            return mFormId != null ? mFormId.trim() : "";
        }

        public String getId() {
            return mId != null ? mId.trim() : "-1";
        }

        public String getLabel() {
            return mLabel != null ? mLabel.trim() : "";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mLabel);
            dest.writeString(mId);
            dest.writeString(mFormId);
            dest.writeString(mEnableCD);
        }
    }
}
