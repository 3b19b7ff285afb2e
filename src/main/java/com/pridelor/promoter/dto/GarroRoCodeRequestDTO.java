/*
 * Gson request body that carries a code, a vpa and an authToken, each under the JSON key in its
 * annotation. Fields stay null until set, and Gson by default leaves null fields out of the JSON
 * it writes.
 */
package com.pridelor.promoter.dto;

import com.google.gson.annotations.SerializedName;

public class GarroRoCodeRequestDTO {

    @SerializedName("code")
    private String code;

    @SerializedName("vpa")
    private String vpa;

    @SerializedName("authToken")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getCode() {
        return code;
    }

    public String getVpa() {
        return vpa;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }
}
