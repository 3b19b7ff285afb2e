package com.garnerex.core.faceauth.model;

import hs.d_2;

import lr.q_2;

@d_2(localName = "PidData")
public class CaptureResponse extends PidData {


    public CaptureResponse(Resp resp, DeviceInfo deviceInfo, Skey skey, String hmac, Data data, CustOpts additional_info) {
        super(resp, deviceInfo, skey, hmac, data, additional_info);
    }

    public CaptureResponse() {
    }

    @q_2
    public int getErrCode() {
        // These accessors all go through resp, so they throw if resp is null.
        return resp.errCode;
    }

    @q_2
    public String getErrInfo() {
        return resp.errInfo;
    }

    @q_2
    public boolean isSuccess() {
        // Only errCode 0 counts as success; any other value is failure.
        return resp.errCode == 0;
    }

    @q_2
    public void setErrCode(int errCode) {
        resp.errCode = errCode;
    }

    @q_2
    public void setErrInfo(String errInfo) {
        resp.errInfo = errInfo;
    }

    @q_2
    public String getTxnID() {
        // No transaction id is read from the capture data.
        return "";
    }
}
