package events;

import com.zalmevex.apblib.recharge.response.DTHRechargeResponse;

/** Posted on the event bus when a DTH recharge request ends; EnterOtpDialog reads its response. */
public final class DthRechargeDoneEvent {
    public final DTHRechargeResponse response;

    public DthRechargeDoneEvent(DTHRechargeResponse response) {
        this.response = response;
    }
}
