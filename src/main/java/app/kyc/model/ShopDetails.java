/*
 * Gson payload nested as profileData in ShopRequest. It describes a shop by name, two address
 * lines, district, city, state and PIN code under upper-case keys, plus a consent flag. Every
 * value, the PIN code included, is a string, so leading zeros are kept and no format is checked.
 * Each setter stores its argument unchanged. Unset strings stay null and default Gson omits them,
 * while consentFlag is a primitive and is written as false until set.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class ShopDetails {
    @SerializedName("SHOP_NAME")
    private String shopName;

    @SerializedName("ADDRESS_L1")
    private String addressL1;

    @SerializedName("ADDRESS_L2")
    private String addressL2;

    @SerializedName("SHOP_DISTRICT")
    private String shopDistrict;

    @SerializedName("SHOP_CITY")
    private String shopCity;

    @SerializedName("SHOP_STATE")
    private String shopState;

    @SerializedName("PIN_CODE")
    private String pinCode;

    @SerializedName("consentFlag")
    private boolean consentFlag;

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final void setAddressL1(String addressL1) {
        this.addressL1 = addressL1;
    }

    public final void setAddressL2(String addressL2) {
        this.addressL2 = addressL2;
    }

    public final void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public final void setShopDistrict(String shopDistrict) {
        this.shopDistrict = shopDistrict;
    }

    public final void setShopCity(String shopCity) {
        this.shopCity = shopCity;
    }

    public final void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }
}
