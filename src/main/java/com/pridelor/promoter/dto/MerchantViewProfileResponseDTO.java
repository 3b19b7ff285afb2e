/*
 * Merchant profile returned by the server, filled by Gson from the JSON keys in the annotations
 * and passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, because Parcel values are read back by position.
 * The address, state and city getters trim surrounding whitespace, and only authToken and
 * businessAddress have setters.
 */
package com.pridelor.promoter.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MerchantViewProfileResponseDTO implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel and to size typed arrays; it
     * must stay a public static field named CREATOR.
     */
    public static final Creator<MerchantViewProfileResponseDTO> CREATOR = new Creator<MerchantViewProfileResponseDTO>() {
        @Override
        public MerchantViewProfileResponseDTO createFromParcel(Parcel in) {
            return new MerchantViewProfileResponseDTO(in);
        }

        @Override
        public MerchantViewProfileResponseDTO[] newArray(int size) {
            return new MerchantViewProfileResponseDTO[size];
        }
    };
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("permanentAddress1")
    private String permanentAddress1;
    @SerializedName("permanentCountry")
    private String permanentCountry;
    @SerializedName("permanentState")
    private String permanentState;
    @SerializedName("permanentCity")
    private String permanentCity;
    @SerializedName("permanentZipCode")
    private String permanentZipCode;
    /**
     * Latitude and longitude are primitive doubles read from the keys "lat" and "longt", so a
     * profile whose JSON lacks them holds 0.0 rather than null.
     */
    @SerializedName("lat")
    private double latitude;
    @SerializedName("longt")
    private double longitude;
    @SerializedName("bankAccHolderName")
    private String bankAccHolderName;
    @SerializedName("bankAccNum")
    private String bankAccNum;
    @SerializedName("bankIfscCode")
    private String bankIfscCode;
    @SerializedName("status")
    private String status;
    @SerializedName("profiletoken")
    private String profiletoken;
    @SerializedName("messageText")
    private String messageText;
    @SerializedName("code")
    private String code;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("alternateMobNo")
    private String alternateMobNo;
    /**
     * The four category fields use short Java names for the keys "shopCategoryId", "shopCategory",
     * "subCategoryId" and "subCategory".
     */
    @SerializedName("shopCategoryId")
    private String catId;
    @SerializedName("shopCategory")
    private String catName;
    @SerializedName("subCategoryId")
    private String subCatId;
    @SerializedName("subCategory")
    private String subCatName;
    @SerializedName("panCardName")
    private String panHolderName;
    @SerializedName("panNo")
    private String panNumber;
    /**
     * Gson fills this field from the "additionalDetails" key.
     */
    @SerializedName("additionalDetails")
    private String gstNumber;
    @SerializedName("manualAddress")
    private String manualAddress;
    @SerializedName("aadhaarId")
    private String aadhaarNumber;
    @SerializedName("businessAddress")
    private String businessAddress;
    /**
     * This defaults to false when the key is absent, and it travels in a Parcel as a single byte.
     */
    @SerializedName("isShopPhotoRequired")
    private boolean isShopPhotoRequired;

    /**
     * Reads in exactly the order writeToParcel writes: four strings, five address strings, two
     * doubles, nineteen more strings and one byte. A new field must go at the same position in
     * both methods, or every later value is read into the wrong field.
     */
    public MerchantViewProfileResponseDTO(Parcel in) {
        authToken = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        shopName = in.readString();

        permanentAddress1 = in.readString();
        permanentCountry = in.readString();
        permanentState = in.readString();
        permanentCity = in.readString();
        permanentZipCode = in.readString();

        latitude = in.readDouble();
        longitude = in.readDouble();

        bankAccHolderName = in.readString();
        bankAccNum = in.readString();
        bankIfscCode = in.readString();
        status = in.readString();
        profiletoken = in.readString();
        messageText = in.readString();
        code = in.readString();
        errorCode = in.readString();

        alternateMobNo = in.readString();
        catId = in.readString();
        catName = in.readString();
        subCatId = in.readString();
        subCatName = in.readString();
        panHolderName = in.readString();
        panNumber = in.readString();
        gstNumber = in.readString();
        manualAddress = in.readString();
        aadhaarNumber = in.readString();
        businessAddress=in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isShopPhotoRequired=in.readByte()!=0;
    }

    public String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public String getAlternateMobNo() {
        return alternateMobNo;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBankAccHolderName() {
        return bankAccHolderName;
    }

    public String getBankAccNum() {
        return bankAccNum;
    }

    public String getBankIfscCode() {
        return bankIfscCode;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGstNumber() {
        return gstNumber;
    }

    public String getLastName() {
        return lastName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getManualAddress() {
        return manualAddress;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getPanHolderName() {
        return panHolderName;
    }

    public String getPanNumber() {
        return panNumber;
    }

    public String getPermanentAddress1() {
        // Trims only a non-null, non-empty value, so null and "" come back as they are and "  12
        // Main Rd " becomes "12 Main Rd". Whitespace-only text such as "   " is not empty, so it
        // trims to "".
        if (permanentAddress1 != null) {
            if (!permanentAddress1.isEmpty()) {
                return permanentAddress1.trim();
            }
        }
        return permanentAddress1;
    }

    public String getPermanentCity() {
        // Follows the same trimming rule as the address getter.
        if (permanentCity != null) {
            if (!permanentCity.isEmpty()) {
                return permanentCity.trim();
            }
        }
        return permanentCity;
    }

    public String getPermanentCountry() {
        return permanentCountry;
    }

    public String getPermanentState() {
        // Follows the same rule again; the country and zip code getters return the stored value
        // untrimmed.
        if (permanentState != null) {
            if (!permanentState.isEmpty()) {
                return permanentState.trim();
            }
        }
        return permanentState;
    }

    public String getPermanentZipCode() {
        return permanentZipCode;
    }

    public String getProfiletoken() {
        return profiletoken;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public String getSubCatName() {
        return subCatName;
    }

    public boolean isShopPhotoRequired() {
        return isShopPhotoRequired;
    }

    /**
     * Lets a caller put a token on a profile that is already built; any later parcel then carries
     * it.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(authToken);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(shopName);

        dest.writeString(permanentAddress1);
        dest.writeString(permanentCountry);
        dest.writeString(permanentState);
        dest.writeString(permanentCity);
        dest.writeString(permanentZipCode);

        // The two doubles sit between the address block and the bank block, and the constructor
        // reads them at the same point.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);

        dest.writeString(bankAccHolderName);
        dest.writeString(bankAccNum);
        dest.writeString(bankIfscCode);
        dest.writeString(status);
        dest.writeString(profiletoken);
        dest.writeString(messageText);
        dest.writeString(code);
        dest.writeString(errorCode);

        dest.writeString(alternateMobNo);
        dest.writeString(catId);
        dest.writeString(catName);
        dest.writeString(subCatId);
        dest.writeString(subCatName);
        dest.writeString(panHolderName);
        dest.writeString(panNumber);
        dest.writeString(gstNumber);
        dest.writeString(manualAddress);
        dest.writeString(aadhaarNumber);
        dest.writeString(businessAddress);
        // True is stored as 1 and false as 0, matching the readByte() != 0 test in the
        // constructor.
        dest.writeByte((byte) (isShopPhotoRequired?1:0));
    }


}
