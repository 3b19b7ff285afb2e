package app.merchant;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import complaint.ApiResponse;

/**
 * One merchant-service reply as the bus hands it on: code (0 is success, -1 when there was no
 * reply), errorCode and messageText. type is the call, numbered as ApiResponseListener numbers
 * them: 0 MIP OTP, 1 MIP transaction, 2 transaction history, 3 merchant check, 4 service-request
 * data, 5 service-request list, 6 raise service request. Only the service-request data call (4)
 * carries a payload: its reply parsed as data.
 */
public final class MerchantResponse {

    public static final int TYPE_SR_DATA = 4;

    public final int type;
    private int code = -1;
    private String errorCode;
    private String messageText;
    private ApiResponse data;

    public MerchantResponse(JSONObject json, int type) {
        this.type = type;
        if (json == null) {
            return;
        }
        Object value = json.opt("code");
        if (value instanceof Number) {
            code = ((Number) value).intValue();
        } else if (value != null) {
            try {
                code = Integer.parseInt(value.toString().trim());
            } catch (NumberFormatException e) {
                code = -1;
            }
        }
        errorCode = json.has("errorCode") ? json.optString("errorCode") : null;
        messageText = json.has("messageText") ? json.optString("messageText") : null;
        if (type == TYPE_SR_DATA) {
            data = new Gson().fromJson(json.toString(), ApiResponse.class);
        }
    }

    /**
     * A failed call: code stays -1 and the error's message becomes the message text.
     */
    public MerchantResponse(VolleyError error, int type) {
        this.type = type;
        if (error != null) {
            messageText = error.getMessage();
        }
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public ApiResponse getData() {
        return data;
    }
}
