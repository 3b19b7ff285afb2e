package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/** Body of the force-update check: the platform, its version and the app's version. */
public class ForceUpdateRequestDTO {
    @SerializedName("osVersion") private String osVersion;
    @SerializedName("appVersion") private String appVersion;
    @SerializedName("application") private String application;

    public void setApplication(String application) {
        this.application = application;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
