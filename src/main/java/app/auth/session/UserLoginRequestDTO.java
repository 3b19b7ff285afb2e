package app.auth.session;

import com.google.gson.annotations.SerializedName;

public class UserLoginRequestDTO extends AppContextProvider {

    /**
     * Stays null until setChannelRapp is called.
     */
    @SerializedName("channel")
    private String channel;
    /**
     * Customer Id.
     */
    @SerializedName("customerId")
    private String customerId;
    /**
     * Session Id.
     */
    @SerializedName("feSessionId")
    private String feSessionId;
    /**
     * User identifier.
     */
    @SerializedName("userIdentifier")
    private String userIdentifier;
    /**
     * Type of the user identifier.
     */

    @SerializedName("userIdentifierType")
    private String userIdentifierType;
    /**
     * App Version
     */
    @SerializedName("ver")
    private String version;
    /**
     * Consent flag
     */
    @SerializedName("consentFlag")
    private boolean consentFlag;
    /**
     * Customer Type
     */
    @SerializedName("custType")
    private String customerType;

    /**
     * customerId is the only field with a getter.
     */
    public final String getCustomerId() {
        return customerId;
    }

    /**
     * Method to set channel. The channel is always set to RAPP; the argument is ignored.
     */
    public final void setChannelRapp(final String channelName) {
        this.channel = "RAPP";
    }

    /**
     * Method to set global boolean variable named as consentFlag.
     *
     * @param consentFlag boolean value containing true if consent given else false.
     */
    public final void setConsentFlag(final boolean consentFlag) {
        // consentFlag is primitive, so it is always serialized, as false unless set to true.
        this.consentFlag = consentFlag;
    }

    /**
     * Method to set global variable customerType.
     *
     * @param customerType
     */
    public final void setCustomerType(final String customerType) {
        this.customerType = customerType;
    }

    /**
     * Method to set global variable customerId.
     *
     * @param id
     */
    public final void setCustomerId(final String id) {
        this.customerId = id;
    }

    /**
     * Method to set global variable feSessionId
     *
     * @param id
     */
    public final void setFeSessionId(final String id) {
        this.feSessionId = id;
    }

    /**
     * Method to set the user identifier.
     *
     * @param id
     */
    public final void setUserIdentifier(final String id) {
        this.userIdentifier = id;
    }

    /**
     * Method to set the type of the user identifier.
     *
     * @param id
     */

    public final void setUserIdentifierType(final String id) {
        this.userIdentifierType = id;
    }



    /**
     * Method to set the app version.
     *
     * @param versionName version of the app.
     */
    public final void setVersion(final String versionName) {
        this.version = versionName;
    }
}
