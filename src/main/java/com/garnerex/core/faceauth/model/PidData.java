package com.garnerex.core.faceauth.model;

/**
 * The PidData block that an RD service returns for a capture: its response status, the device's
 * details, the session key, the HMAC, the encrypted PID data and the custom options.
 */
public class PidData {

    public Resp resp;
    public DeviceInfo deviceInfo;
    public Skey skey;
    public String hmac;
    public Data data;
    public CustOpts custOpts;

    public PidData(Resp resp, DeviceInfo deviceInfo, Skey skey, String hmac, Data data, CustOpts custOpts) {
        this.resp = resp;
        this.deviceInfo = deviceInfo;
        this.skey = skey;
        this.hmac = hmac;
        this.data = data;
        this.custOpts = custOpts;
    }

    public PidData() {
    }
}
