/*
 * Receives Volley success and error callbacks and republishes them as activity events through
 * EventPublisher, with type choosing the event: 0 for mobile recharge, 1 for DTH recharge, 2 for
 * CommonResponseEvent and anything else for GenericResponseEvent. For a given type, success and
 * failure post the same event class, wrapping either the parsed response or the VolleyError.
 * Subscribers therefore handle one event class per type.
 */
package app.recharge.handler;

import app.billpay.BaseBillResponse;
import app.billpay.BaseStatusResponse;
import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.recharge.response.DTHRechargeResponse;
import com.zalmevex.apblib.recharge.response.MobileRechargeResponse;
import com.zalmevex.apblib.response.APBCommonResponse;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.VolleyError;

import events.CommonResponseEvent;
import events.DthRechargeDoneEvent;
import events.GenericResponseEvent;
import events.MobileRechargeDoneEvent;

import app.network6.CombinedResponseListener;

import bus.EventPublisher;

public final class RechargeResponseListener implements CombinedResponseListener {

    /**
     * Fixed at construction; RechargeRequestHelper passes 0 for mobile recharge.
     */
    public final int type;
    public final RechargeRequestHelper owner;

    public RechargeResponseListener(RechargeRequestHelper rechargeRequestHelper, int type) {
        this.type = type;
        this.owner = rechargeRequestHelper;
    }

    @Override
    public final void onResponse(Object o) {
        switch (this.type) {
            case 0:
                // The response object must be a BaseStatusResponse here and a BaseBillResponse for
                // type 1; otherwise the cast throws ClassCastException.
                EventPublisher.doOnActivityUpdate(new MobileRechargeDoneEvent(new MobileRechargeResponse((BaseStatusResponse) o)));
                break;
            case 1:
                EventPublisher.doOnActivityUpdate(new DthRechargeDoneEvent(new DTHRechargeResponse((BaseBillResponse) o)));
                break;
            case 2:
                // Type 2 and every value other than 0 and 1 go to handleResponse, which picks the
                // event class from type again.
                handleResponse((CommonResponseDTO) o);
                break;
            default:
                handleResponse((CommonResponseDTO) o);
                break;
        }
    }

    public final void handleResponse(CommonResponseDTO response) {
        // Type 2 posts a CommonResponseEvent and any other type a GenericResponseEvent. Types 0
        // and 1 post their own events from onResponse.
        if (this.type == 2) {
            String tag = "b";
            ApbLogger.debug(tag, response.toString());
            // Wrapping the response in APBCommonResponse gives subscribers the same envelope as
            // the error path, where the VolleyError is wrapped instead.
            APBCommonResponse<CommonResponseDTO> APBCommonResponse = new APBCommonResponse<>(response);
            EventPublisher.doOnActivityUpdate(new CommonResponseEvent(APBCommonResponse));
        } else {
            String tag = "b";
            ApbLogger.debug(tag, response.toString());
            APBCommonResponse<CommonResponseDTO> APBCommonResponse = new APBCommonResponse<>(response);
            EventPublisher.doOnActivityUpdate(new GenericResponseEvent(APBCommonResponse));
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Every branch first logs the error message under tag b, then posts its type's event built
        // from the VolleyError rather than from a response body.
        switch (this.type) {
            case 0: {
                String tag = "b";
                ApbLogger.error(tag, volleyError.getMessage());
                // MobileRechargeResponse also accepts a VolleyError, so a failure arrives in the
                // same event class as a success.
                MobileRechargeDoneEvent MobileRechargeDoneEvent = new MobileRechargeDoneEvent(new MobileRechargeResponse(volleyError));
                EventPublisher.doOnActivityUpdate(MobileRechargeDoneEvent);
                break;
            }
            case 1: {
                String tag = "b";
                ApbLogger.error(tag, volleyError.getMessage());
                DthRechargeDoneEvent DthRechargeDoneEvent = new DthRechargeDoneEvent(new DTHRechargeResponse(volleyError));
                EventPublisher.doOnActivityUpdate(DthRechargeDoneEvent);
                break;
            }
            case 2: {
                String tag = "b";
                ApbLogger.error(tag, volleyError.getMessage());
                CommonResponseEvent CommonResponseEvent = new CommonResponseEvent(new APBCommonResponse<>(volleyError));
                EventPublisher.doOnActivityUpdate(CommonResponseEvent);
                break;
            }
            default: {
                String tag = "b";
                ApbLogger.error(tag, volleyError.getMessage());
                // Any type outside 0 to 2 lands here, matching the GenericResponseEvent that
                // handleResponse posts on success.
                GenericResponseEvent GenericResponseEvent = new GenericResponseEvent(new APBCommonResponse<>(volleyError));
                EventPublisher.doOnActivityUpdate(GenericResponseEvent);
                break;
            }
        }
    }
}
