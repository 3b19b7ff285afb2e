package app.dto2;

import com.google.gson.annotations.SerializedName;

/**
 * Request block carrying session metadata: version, channel, action,
 * session id, language and location details.
 */
public final class SessionRequest {

    /**
     * The version is stored as passed, with no check or default.
     */
    @SerializedName("ver")
    private String ver;

    /**
     * Only applyRappChannel() writes this field, so it is either null or "RAPP".
     */
    @SerializedName("channel")
    private String channel;

    @SerializedName("action")
    private String action;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("city")
    private String city;

    /**
     * No method of this class sets stateName or districtName.
     */
    @SerializedName("stateName")
    private String stateName;

    @SerializedName("districtName")
    private String districtName;

    /**
     * Only applyDefaultLangId() writes this field, always with "001".
     */
    @SerializedName("langId")
    private String langId;

    /**
     * Uses the same JSON key as SessionEncryptionRequest's feSessionId.
     */
    @SerializedName("feSessionId")
    private String feSessionId;

    /** Set the version. */
    public void setVer(String v)        { ver       = v; }

    /** Set the channel to "RAPP". */
    public void applyRappChannel() { channel   = "RAPP"; }

    /** Set the action identifier for this request. */
    public void setAction(String a)     { action    = a; }

    /** Set the bank name. */
    public void setBankName(String b)   { bankName  = b; }

    /** Set the city. */
    public void setCity(String c)       { city      = c; }

    /** Apply language id "001". */
    public void applyDefaultLangId()    { langId    = "001"; }

    /** Set the FE session identifier. */
    public void setFeSessionId(String id) { feSessionId = id; }
}
