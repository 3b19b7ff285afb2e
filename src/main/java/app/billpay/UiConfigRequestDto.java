package app.billpay;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of the UI config load request (UiConfigRequest): the names of the configs wanted, such as
 * the BBPS logos.
 */
public final class UiConfigRequestDto {

    @SerializedName("configNames")
    private final ArrayList<String> configNames;

    public UiConfigRequestDto(ArrayList<String> configNames) {
        this.configNames = configNames;
    }
}
