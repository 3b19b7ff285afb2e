package com.zalmevex.apblib.vehicleinsurance.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for a payment request id (PR id) for an insurance payment started from a web page: the
 * purpose and its reference, the amount and currency, the retailer who pays (from) and the
 * customer it is paid for (on behalf of). Actors are named by their mobile number on the app's
 * channel.
 */
public class VehicleInsGenPrIdRequestDto extends GenericRequestDTO implements Parcelable {
    public static final Creator<VehicleInsGenPrIdRequestDto> CREATOR = new com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator(24);
    static final String CHANNEL = "RAPP";
    static final String ACTOR_TYPE = "MSISDN";

    @SerializedName("purposeCode")
    private String purposeCode;
    @SerializedName("purposeRefNumber")
    private String purposeRefNumber;
    @SerializedName("amount")
    private String amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("fromActorDetails")
    private FromActorDetailsBean fromActorDetails;
    @SerializedName("onBehalfActorDetails")
    private OnBehalfActorDetailsBean onBehalfActorDetails;

    public VehicleInsGenPrIdRequestDto() {
    }

    public VehicleInsGenPrIdRequestDto(Parcel parcel) {
        setFeSessionId(parcel.readString());
        setChannel(parcel.readString());
        this.purposeCode = parcel.readString();
        this.purposeRefNumber = parcel.readString();
        this.amount = parcel.readString();
        this.currency = parcel.readString();
        this.fromActorDetails = parcel.readParcelable(FromActorDetailsBean.class.getClassLoader());
        this.onBehalfActorDetails = parcel.readParcelable(OnBehalfActorDetailsBean.class.getClassLoader());
    }

    public void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }

    public void setPurposeRefNumber(String purposeRefNumber) {
        this.purposeRefNumber = purposeRefNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDefaultCurrency() {
        this.currency = "INR";
    }

    public void setDefaultChannel() {
        setChannel(CHANNEL);
    }

    public void setFromActorDetails(FromActorDetailsBean fromActorDetails) {
        this.fromActorDetails = fromActorDetails;
    }

    public void setOnBehalfActorDetails(OnBehalfActorDetailsBean onBehalfActorDetails) {
        this.onBehalfActorDetails = onBehalfActorDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(getFeSessionId());
        parcel.writeString(getChannel());
        parcel.writeString(purposeCode);
        parcel.writeString(purposeRefNumber);
        parcel.writeString(amount);
        parcel.writeString(currency);
        parcel.writeParcelable(fromActorDetails, flags);
        parcel.writeParcelable(onBehalfActorDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One party of the payment: the type of its id, its mobile number and, for the payer, the
     * channel it pays on.
     */
    public static class ActorDetailsBean implements Parcelable {
        @SerializedName("type")
        private String type;
        @SerializedName("mobileNumber")
        private String mobileNumber;
        @SerializedName("channel")
        private String channel;

        public ActorDetailsBean() {
        }

        public ActorDetailsBean(Parcel parcel) {
            this.type = parcel.readString();
            this.mobileNumber = parcel.readString();
            this.channel = parcel.readString();
        }

        public void setDefaultType() {
            this.type = ACTOR_TYPE;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public void setDefaultChannel() {
            this.channel = CHANNEL;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(type);
            parcel.writeString(mobileNumber);
            parcel.writeString(channel);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class FromActorDetailsBean extends ActorDetailsBean {
        public static final Creator<FromActorDetailsBean> CREATOR = new FromActorDetailsBeanCreator();

        public FromActorDetailsBean() {
        }

        public FromActorDetailsBean(Parcel parcel) {
            super(parcel);
        }
    }

    public static class OnBehalfActorDetailsBean extends ActorDetailsBean {
        public static final Creator<OnBehalfActorDetailsBean> CREATOR = new OnBehalfActorDetailsBeanCreator();

        public OnBehalfActorDetailsBean() {
        }

        public OnBehalfActorDetailsBean(Parcel parcel) {
            super(parcel);
        }
    }

    public static class ToActorDetailsBean extends ActorDetailsBean {
        public static final Creator<ToActorDetailsBean> CREATOR = new ToActorDetailsBeanCreator();

        public ToActorDetailsBean(Parcel parcel) {
            super(parcel);
        }
    }

    public static class AssistingActorDetailsBean extends ActorDetailsBean {
        public static final Creator<AssistingActorDetailsBean> CREATOR = new AssistingActorDetailsBeanCreator();

        public AssistingActorDetailsBean(Parcel parcel) {
            super(parcel);
        }
    }
}
