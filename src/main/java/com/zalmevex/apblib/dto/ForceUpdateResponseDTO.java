package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/** Answer of the force-update check; its data tells whether this app version may go on. */
public class ForceUpdateResponseDTO extends CommonResponseDTO<ForceUpdateResponseDTO.AppStatus> {

    /** The data of the answer: false when this version must be updated before login. */
    public static class AppStatus {
        @SerializedName("appVersionActive") private boolean appVersionActive;

        public boolean isAppVersionActive() {
            return appVersionActive;
        }
    }
}
