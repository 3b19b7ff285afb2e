/*
 * Parcelable status holder with an int status, an error code and a description, built from a
 * GenericResponseDTO, raw text, a JSON reply containing a "meta" object, an exception, or a
 * Parcel. The JSON path reads its fields from meta using the names in Keys, stores a token and
 * several preferences through AppUtils2, and forwards the error code and description to
 * SessionHandler. Only status, description and error code travel through a Parcel, in that order;
 * the JSON objects and mSysErr are not written.
 */
package com.zalmevex.apblib.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.dto.GenericResponseDTO;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.network.SimBindingError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionHandler;

public class MetaResponse implements Parcelable{
    public static final Parcelable.Creator<MetaResponse> CREATOR = new Parcelable.Creator<MetaResponse>() {
        @Override
        public MetaResponse createFromParcel(Parcel source) {
            return new MetaResponse(source);
        }

        @Override
        public MetaResponse[] newArray(int size) {
            return new MetaResponse[size];
        }
    };
    /**
     * Starts at 1, a failure, until a constructor sets it; isSuccessful needs 0.
     */
    protected int mStatusCode = 1;
    protected String mErrorCode = "0";
    protected String mDescription = "";
    protected JSONObject mResponse = new JSONObject();
    protected JSONObject metaResponse = new JSONObject();
    protected Exception mSysErr = null;
    private static final String LOG_TAG = "META_RESPONSE";

    private static final String NETWORK_ERROR_MESSAGE = "No network connection. Please try again later.";

    private static final String DEFAULT_ERROR_MESSAGE = "Something went wrong. Please try again later.";

    private static final String TIMEOUT_ERROR_MESSAGE = "Request timed out. Please try again later.";

    public MetaResponse() {

    }

    /**
     * A present code is parsed with Integer.parseInt, so a non-numeric code throws
     * NumberFormatException out of the constructor. The error code and text are copied as given.
     */
    public MetaResponse(GenericResponseDTO metaDTO) {

        if (AppUtil.isNotNullOrNull(metaDTO.getCode())) {
            mStatusCode = Integer.parseInt(metaDTO.getCode());
        }

        mErrorCode = metaDTO.getErrorCode();
        mDescription = metaDTO.getMessageText();

    }

    public MetaResponse(CommonResponseDTO metaDTO) {

    }

    /**
     * Blank text yields -1; any other text counts as success without being parsed.
     */
    public MetaResponse(String responseText) {

        if (AppUtil.isBlank(responseText)) {
            mStatusCode = -1;
            mErrorCode = "0";
            mDescription = "";
        } else {
            mStatusCode = 0;
        }
    }

    public MetaResponse(JSONObject jsonResponse) {
        try {
            mResponse = jsonResponse;
            // A missing meta throws JSONException, which sets -1 and the default message and
            // returns. Within meta, a missing status gives -1 and a missing code gives "000".
            metaResponse = mResponse.getJSONObject(Keys.meta);
            mStatusCode = metaResponse.optInt(Keys.statusCode, -1);
            mErrorCode = metaResponse.optString(Keys.errorCode, "000");
            mDescription = metaResponse.optString(Keys.description);

            String token = metaResponse.optString("token");
            if (AppUtil.isNotNullOrNull(token)) {
                AppUtils2.saveToken(token);
            }

            // Receives the value of meta's "code" key (Keys.errorCode), after any token has been
            // saved.
            SessionHandler.handleSessionExpired(mErrorCode, mDescription);

            String mPrefKeyAgentId = metaResponse.optString("agentId");
            if (AppUtil.isNotNullOrNull(mPrefKeyAgentId)) {
                AppUtils2.savePreference("agentId",mPrefKeyAgentId);
            }

            String mPrefKeyLatitude = metaResponse.optString("shopLat");
            if (AppUtil.isNotNullOrNull(mPrefKeyLatitude)) {
                AppUtils2.savePreference("shopLat",mPrefKeyLatitude);
            }

            String mPrefKeyLongitude = metaResponse.optString("shopLong");
            if (AppUtil.isNotNullOrNull(mPrefKeyLongitude)) {
                AppUtils2.savePreference("shopLong",mPrefKeyLongitude);
            }
			
	    String mPrefPinCode = metaResponse.optString("pinCode");
            if (AppUtil.isNotNullOrNull(mPrefPinCode)) {
                AppUtils2.savePreference("pinCode",mPrefPinCode);
            }			

            // Unlike the keys above, npciAgentId is read from the top-level reply rather than from
            // meta.
            String mPrefKeyNpciAgentId = mResponse.optString("npciAgentId");
            if (AppUtil.isNotNullOrNull(mPrefKeyNpciAgentId)) {
                AppUtils2.savePreference("npciAgentId", mPrefKeyNpciAgentId);
            }

        } catch (JSONException e) {
            mStatusCode = -1;
            mErrorCode = "0";
            mDescription = DEFAULT_ERROR_MESSAGE;
            return;
        }

        try {
            if (mStatusCode == 0 && metaResponse.has(Keys.description)) {
                mDescription = metaResponse.optString(Keys.description);
            }
            if (mStatusCode != 0 && mDescription != null && mDescription.length() == 0 && metaResponse.has(Keys.description)) {
                mDescription = metaResponse.optString(Keys.description);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Always a failure with status -1. The message depends on the exception class, which
     * isNetworkTimeout later relies on.
     */
    public MetaResponse(Exception exception) {
        mStatusCode = -1;
        mErrorCode = "0";
        mDescription = getErrorMessage(exception);

    }

    /**
     * Must read in the order writeToParcel writes: status, description, then error code.
     */
    public MetaResponse(Parcel source) {
        mStatusCode = source.readInt();
        mDescription = source.readString();
        mErrorCode = source.readString();
    }

    /**
     * Volley's NoConnectionError is a NetworkError subclass and is caught by the first branch,
     * which gives the same network message. A null argument gets the default message.
     */
    private String getErrorMessage(Exception exception) {
        String message = DEFAULT_ERROR_MESSAGE;
        if (exception instanceof NetworkError) {
            message = NETWORK_ERROR_MESSAGE;
        } else if (exception instanceof ServerError) {
            message = DEFAULT_ERROR_MESSAGE;

        } else if (exception instanceof AuthFailureError) {
            message = DEFAULT_ERROR_MESSAGE;

        } else if (exception instanceof ParseError) {

            message = DEFAULT_ERROR_MESSAGE;
        } else if(exception instanceof NoConnectionError || exception instanceof NotOnlineError){
            message = NETWORK_ERROR_MESSAGE;
        }else if (exception instanceof TimeoutError) {

            message = TIMEOUT_ERROR_MESSAGE;
        }else if (exception instanceof SimBindingError) {
            message = ResponseError.SIM_BINDING_ERROR.getMessage();
        }else {
            message = DEFAULT_ERROR_MESSAGE;
        }

        return message;
    }

    public int getCode() {
        return mStatusCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getMessageText() {
        return mDescription;
    }

    public Exception getSysErr() {
        return mSysErr;
    }

    /**
     * True only when the exception constructor chose the timeout message: status -1 and a
     * description equal, ignoring case, to TIMEOUT_ERROR_MESSAGE.
     */
    public boolean isNetworkTimeout() {
        return TIMEOUT_ERROR_MESSAGE.equalsIgnoreCase(mDescription) && mStatusCode == -1;
    }

    public boolean isRequestTimeOut() {
        // True for status 2, or for status 1 with error code "999001".
        return mStatusCode == 2 || (mStatusCode == 1 && mErrorCode.equals("999001"));
    }

    public boolean isSuccessful() {
        return mStatusCode == 0;
    }

    public String toString() {
        if (mSysErr != null) {
            return String.format("%s\n%s", mSysErr.getClass().getName(), mSysErr.getMessage());
        }
        return String.format("{code:%d,\nerrCode:%s,\nmessage:%s}", mStatusCode, mErrorCode, mDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is fixed because the Parcel constructor reads the values back in this
        // sequence.
        dest.writeInt(mStatusCode);
        dest.writeString(mDescription);
        dest.writeString(mErrorCode);
    }

    /**
     * Key names used inside the meta object. Note that statusCode maps to "status" and errorCode
     * maps to "code".
     */
    public interface Keys {
        String statusCode = "status";
        String errorCode = "code";
        String description = "description";
        String meta = "meta";
    }
}
