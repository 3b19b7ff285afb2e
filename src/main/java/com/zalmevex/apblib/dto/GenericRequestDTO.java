package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Fields every APB request body carries; Gson writes them beside the subclass's own fields.
 */
public class GenericRequestDTO {
    @SerializedName("channel") private String channel;
    @SerializedName("feSessionId") private String feSessionId;
    @SerializedName("ver") private String ver;
    @SerializedName("langId") private String langId;
    @SerializedName("custType") private String custType;

    public String getChannel() {
        return channel;
    }

    public String getCustType() {
        return custType;
    }

    public String getFeSessionId() {
        return feSessionId;
    }

    public String getLangId() {
        return langId;
    }

    public String getVer() {
        return ver;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
