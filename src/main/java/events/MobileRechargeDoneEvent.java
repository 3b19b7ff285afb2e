package events;

import com.zalmevex.apblib.recharge.response.MobileRechargeResponse;

/** Posted on the event bus when a mobile recharge request ends; EnterOtpDialog reads its response. */
public final class MobileRechargeDoneEvent {
    public final MobileRechargeResponse response;

    public MobileRechargeDoneEvent(MobileRechargeResponse response) {
        this.response = response;
    }
}
