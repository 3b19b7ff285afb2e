package events;

import com.zalmevex.apblib.response.APBCommonResponse;

/**
 * Posted on the event bus with a request's generic common response (answers that are not a recharge's own, such as the recharge feature's status).
 */
public final class GenericResponseEvent {
    private final APBCommonResponse response;

    public GenericResponseEvent(APBCommonResponse response) {
        this.response = response;
    }

    public APBCommonResponse getResponse() {
        return response;
    }
}
