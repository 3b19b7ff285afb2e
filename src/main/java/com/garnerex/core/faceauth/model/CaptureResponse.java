/*
 * Wraps a PID capture result and adds status accessors that read and write the nested Resp
 * element.
 */
package com.garnerex.core.faceauth.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlRootElement;

import com.fasterxml.jackson.annotation.JsonIgnore;

@JacksonXmlRootElement(localName = "PidData")
public class CaptureResponse extends PidData {


    public CaptureResponse(Resp resp, DeviceInfo deviceInfo, Skey skey, String hmac, Data data, CustOpts additional_info) {
        super(resp, deviceInfo, skey, hmac, data, additional_info);
    }

    public CaptureResponse() {
    }

    /**
     * Every accessor here is marked JsonIgnore so it adds no extra properties when the object is
     * serialized.
     */
    @JsonIgnore
    public int getErrCode() {
        return resp.errCode;
    }

    @JsonIgnore
    public String getErrInfo() {
        return resp.errInfo;
    }

    @JsonIgnore
    public boolean isSuccess() {
        // Success means errCode 0; any non-zero code, for example 1, yields false.
        return resp.errCode == 0;
    }

    @JsonIgnore
    public void setErrCode(int errCode) {
        resp.errCode = errCode;
    }

    @JsonIgnore
    public void setErrInfo(String errInfo) {
        resp.errInfo = errInfo;
    }

    @JsonIgnore
    public String getTxnID() {
        // Always returns an empty string.
        return "";
    }
}
