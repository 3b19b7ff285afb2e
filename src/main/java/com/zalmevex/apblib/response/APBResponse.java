/*
 * Holds a server call's outcome as an int code (SUCCESS_CODE 0, FAILURE_CODE 1, PENDING_CODE 2, or
 * -1 for blank text, failed recovery or exceptions), an error code string and a message. The
 * JSONObject constructor reads top-level code, errorCode and messageText. As side effects it
 * passes the meta code and description to SessionHandler and stores a token and several values
 * through AppUtils2, and it clears stored login state on failure with errorCode "009". When the
 * expected fields cannot be read, it maps the reply onto TransactionObserver and publishes it
 * through SessionHandler.errorEvent. The exception constructor turns a Volley error into a
 * user-facing message.
 */
package com.zalmevex.apblib.response;

import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.network.SimBindingError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.google.gson.Gson;

import app.common2.CommonUtils2;

import app.config.AftCodes;

import model.TransactionObserver;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionHandler;

/**
 * Wrapper class for responding back the response from the server.
 */
public class APBResponse {
    public static final int PENDING_CODE = 2;
    public static final int SUCCESS_CODE = 0;
    public static final int FAILURE_CODE = 1;

    /**
     * Starts as failure; only a constructor that finds a success code changes it to SUCCESS_CODE.
     */
    protected int mCode = FAILURE_CODE;
    protected String mErrCode = "0";
    protected String mMessage = "";
    protected String mErrMsg = "";
    /**
     * Replaced by the passed object in the JSON constructor; an empty object otherwise.
     */
    protected JSONObject mResponse = new JSONObject();
    protected Exception mSysErr = null;
    private static final String LOG_TAG = "APB_RESPONSE";

    private static final String NETWORK_ERROR_MESSAGE = "No network connection. Please try again later.";

    private static final String DEFAULT_ERROR_MESSAGE = "Something went wrong. Please try again later.";

    private static final String TIMEOUT_ERROR_MESSAGE = "Request timed out. Please try again later.";

    protected TransactionObserver genericError;

    public TransactionObserver getGenericError() {
        return null;
    }

    /**
     * Blank text yields -1. Any other text counts as success without being parsed.
     */
    public APBResponse(String responseText) {

        if (AppUtil.isBlank(responseText)) {
            mCode = -1;
            mErrCode = "0";
            mMessage = "";
        } else {
            mCode = SUCCESS_CODE;
        }
    }

    public APBResponse(JSONObject jsonResponse) {
        try {
            mResponse = jsonResponse;
            // The session check runs only when meta has a code. getString("description") throws
            // JSONException if that key is absent, which jumps to the catch before the top-level
            // code is read.
            if (mResponse.has("meta")){
                JSONObject jsonObject = mResponse.getJSONObject("meta");
                if (jsonObject.has("code")) {
                    SessionHandler.handleSessionExpired(jsonObject.getString("code"),
                            jsonObject.getString("description"));
                }
            }
            // getInt throws JSONException when code is absent or not numeric. errorCode falls back
            // to "0", and messageText falls back to org.json's default for optString, the empty
            // string.
            mCode = mResponse.getInt("code");
            mErrCode = mResponse.optString("errorCode", "0");
            mMessage = mResponse.optString("messageText");

        } catch (JSONException e) {
            // Every JSONException above occurs before mCode is assigned, so mCode is still
            // FAILURE_CODE here and processing continues with the preference writes. Only when
            // mapping or publishing throws are -1 and the default message set, with an early
            // return that skips everything below.
            try {
                genericError = new Gson().fromJson(jsonResponse.toString(), TransactionObserver.class);
                SessionHandler.errorEvent.setValue(genericError);
            } catch (Exception exc) {
                mCode = -1;
                mErrCode = "0";
                mMessage = DEFAULT_ERROR_MESSAGE;
                return;
            }
        }
        try {
            // Each value is stored only when AppUtil.isNotNullOrNull accepts it. One try guards
            // all the writes, so an exception skips the remaining writes but not the steps after
            // the block.
            String token = mResponse.optString("token");
            if (AppUtil.isNotNullOrNull(token)) {
                AppUtils2.saveToken(token);
            }

            String mPrefKeyAgentId = mResponse.optString("agentId");
            if (AppUtil.isNotNullOrNull(mPrefKeyAgentId)) {
                AppUtils2.savePreference("agentId",mPrefKeyAgentId);
            }

            String mPrefKeyLatitude = mResponse.optString("shopLat");
            if (AppUtil.isNotNullOrNull(mPrefKeyLatitude)) {
                AppUtils2.savePreference("shopLat",mPrefKeyLatitude);
            }

            String mPrefKeyLongitude = mResponse.optString("shopLong");
            if (AppUtil.isNotNullOrNull(mPrefKeyLongitude)) {
                AppUtils2.savePreference("shopLong",mPrefKeyLongitude);
            }
			
			String mPrefPinCode = mResponse.optString("pinCode");
            if (AppUtil.isNotNullOrNull(mPrefPinCode)) {
                AppUtils2.savePreference("pinCode",mPrefPinCode);
            }			

	    String mPrefShopPinCode = mResponse.optString("shopPinCode");
            if (AppUtil.isNotNullOrNull(mPrefShopPinCode)) {
                AppUtils2.savePreference("shopPinCode",mPrefShopPinCode);
            }

            String mPrefKeyNpciAgentId = mResponse.optString("npciAgentId");
            if (AppUtil.isNotNullOrNull(mPrefKeyNpciAgentId)) {
                AppUtils2.savePreference("npciAgentId", mPrefKeyNpciAgentId);
            }
        } catch (Exception e) {

        }
        // Error code 009: reset the retailer data flag and the remember-me token
        try {
            // Both conditions are needed: code 1 with errorCode "009" clears state, while code 0
            // with "009" leaves it alone.
            if (mCode == FAILURE_CODE && mErrCode.equals("009")) {
                AppUtils2.saveBooleanPreference("isRetailerDataFetched", false);
                AppUtils2.editor.remove("rememberMeToken");
                AppUtils2.editor.apply();
                CommonUtils2.clearToken();
            }
        } catch (Exception e) {

        }
        try {
            // For a failure with an empty messageText, errorMessage fills mMessage. For a success,
            // errorMessage goes to mErrMsg instead (below), so mMessage keeps messageText.
            if (mCode != SUCCESS_CODE && mMessage != null && mMessage.length() == 0 && mResponse.has("errorMessage")) {
                mMessage = mResponse.optString("errorMessage");
            }
        } catch (Exception e) {

        }

        try {
            if (mCode == SUCCESS_CODE && mResponse.has("errorMessage")) {
                mErrMsg = mResponse.optString("errorMessage");
            }
        } catch (Exception e) {

        }
    }

    public int getCode() {
        return mCode;
    }

    public String getErrorCode() {
        return mErrCode;
    }

    /**
     * Maps the exception class to one of the three fixed messages, or to the SIM binding message;
     * the first match wins, and a null argument gets the default. A NetworkError, which in Volley
     * includes NoConnectionError, also sets mErrCode to "ConnectionTimeout". Because the exception
     * constructor sets mErrCode to "0" before calling this, that value survives.
     */
    public String getErrorMessage(Exception exception) {
        String message = DEFAULT_ERROR_MESSAGE;
        if (exception instanceof NetworkError) {
            message = NETWORK_ERROR_MESSAGE;
            mErrCode = "ConnectionTimeout";
        }else if (exception instanceof NotOnlineError) {
            message = NETWORK_ERROR_MESSAGE;

        } else if (exception instanceof ServerError) {
            message = DEFAULT_ERROR_MESSAGE;

        } else if (exception instanceof AuthFailureError) {
            message = DEFAULT_ERROR_MESSAGE;

        } else if (exception instanceof ParseError) {

            message = DEFAULT_ERROR_MESSAGE;
        } else if (exception instanceof TimeoutError) {

            message = TIMEOUT_ERROR_MESSAGE;
        } else if (exception instanceof SimBindingError) {
            message = ResponseError.SIM_BINDING_ERROR.getMessage();
        } else {
            message = DEFAULT_ERROR_MESSAGE;
        }
        return message;
    }

    public String getMessageText() {
        return mMessage;
    }

    public APBResponse(Exception exception) {
        mCode = -1;
        mErrCode = "0";
        mMessage = getErrorMessage(exception);

    }

    /**
     * True when errorCode is in AftCodes.aftCodes or is one of the three AH codes. If the set does
     * not report null as contained, a null argument reaches the String switch, which throws
     * NullPointerException.
     */
    public boolean getMpinException(String errorCode) {
        boolean status;
        if (AftCodes.aftCodes.contains(errorCode)) {
            status = true;
        } else {
            switch (errorCode) {
                case "AH101":
                case "AH103":
                case "AH104":
                    status = true;
                    break;
                default:
                    status = false;
            }
        }
        return status;
    }

    public Exception getSysErr() {
        return mSysErr;
    }

    public String getmErrMsg() {
        return mErrMsg;
    }

    public boolean isMPINError() {
        return "99105".equalsIgnoreCase(getErrorCode());
    }

    public boolean isSuccessful() {
        return mCode == SUCCESS_CODE;
    }

    /**
     * True for PENDING_CODE, or for FAILURE_CODE with errorCode "999001". A -1 result never
     * counts.
     */
    public boolean isVoltRequestTimeOut() {
        return mCode == PENDING_CODE || (mCode == FAILURE_CODE && mErrCode.equals("999001"));
    }

    /**
     * For example, code 1, errCode "009" and message "x" give
     * "{code:1,\nerrCode:009,\nmessage:x}".
     */
    public String toString() {
        if (mSysErr != null) {
            return String.format("%s\n%s", mSysErr.getClass().getName(), mSysErr.getMessage());
        }
        return String.format("{code:%d,\nerrCode:%s,\nmessage:%s}", mCode, mErrCode, mMessage);
    }
}
