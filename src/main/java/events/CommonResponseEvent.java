package events;

import com.zalmevex.apblib.response.APBCommonResponse;

/**
 * Posted on the event bus with a request's common response.
 */
public final class CommonResponseEvent {
    private final APBCommonResponse response;

    public CommonResponseEvent(APBCommonResponse response) {
        this.response = response;
    }

    public APBCommonResponse getResponse() {
        return response;
    }
}
