/*
 * Turns server replies, failed requests, plain strings or parcels into one status model: an int
 * status (0 success, 1 failure, 2 pending, -1 for local or unreadable results), a string error
 * code and a description. The JSON constructor reads the meta object, saves the token and agent
 * and shop values through AppUtils2 as a side effect, and hands the code and description to
 * SessionHandler. The exception constructor maps Volley and app error types to fixed messages,
 * taking a server message from the error body where one exists. Only status, description and error
 * code survive parceling.
 */
package com.zalmevex.apblib.response.meta;

import android.os.Parcel;
import android.os.Parcelable;

import session.SessionHandler;

import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.network.SimBindingError;
import com.zalmevex.apblib.response.ResponseError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The format of the response from the server is
 * {meta: {status:0, code:"", description:""}, response: {}
 * This class parses it translating into code, description and response JSON Object
 */
public class MetaResponse implements Parcelable {
	public static final String ERR_UNKNOWN_STATUS_CODE = "Unknown Status Code";
	public static final String ERR_UNABLE_TO_PARSE = "Could not parse response";
	private static final String DEFAULT_ERROR_MESSAGE = "Something went wrong. Please try again later.";
	private static final String NETWORK_ERROR_MESSAGE = "No network connection. Please try again later.";
	public static final String TIMEOUT_ERROR_MESSAGE = "Request timed out. Please try again later.";
	private static final String LOG_TAG = "META_RESPONSE";

	public static final int SUCCESS_CODE = 0;
	public static final int FAILURE_CODE = 1;
	public static final int PENDING_CODE = 2;

	/**
	 * Defaults to FAILURE_CODE, so a response built with the no-argument constructor is
	 * unsuccessful until a subclass sets the fields.
	 */
	protected int mStatusCode = FAILURE_CODE;
	protected String mErrorCode = "0";
	protected String mDescription = "";
	protected String mOrderID = "";
	protected String mPhEnabledFlag = "";
	protected JSONObject mResponse = new JSONObject();
	protected JSONObject metaResponse = new JSONObject();
	protected Exception mSysErr = null;
	/**
	 * Set only inside getErrorMessage for network or no-connection errors; it is never reset and
	 * is not written to the parcel.
	 */
	private boolean isNotOnlineError;

	public MetaResponse() {
	}

	public MetaResponse(Exception e) {
		// -1 lies outside the three server codes; getErrorMessage may also set isNotOnlineError as
		// a side effect.
		mStatusCode = -1;
		mErrorCode = "0";
		mDescription = getErrorMessage(e);
	}

	/**
	 * Translates the meta object of the response into individual attributes.
	 *
	 * @param responseObject full response containing the meta object
	 */
	public MetaResponse(JSONObject responseObject) {
		try {
			mResponse = responseObject;
			// getJSONObject throws when meta is missing or is not an object, which lands in the
			// catch below with status -1 and the default message, while mResponse still holds the
			// given object.
			metaResponse = mResponse.getJSONObject(Keys.meta);
			// A missing or non-numeric status becomes -1, so such replies are never successful.
			mStatusCode = metaResponse.optInt(Keys.statusCode, -1);

			// Falls back to "000" when code is absent; optString also turns a numeric code into
			// text, e.g. 999001 becomes "999001", the form isRequestTimeOut compares against.
			mErrorCode = metaResponse.optString(Keys.errorCode, "000");
			mDescription = metaResponse.optString(Keys.description);
			mErrorCode = metaResponse.optString(Keys.errorCode, "000");
			mDescription = metaResponse.optString(Keys.description);
			mPhEnabledFlag = metaResponse.optString(Keys.phEnabledFlag);
			mOrderID = metaResponse.optString(Keys.orderID);

			// A non-empty token is saved on every reply, successful or not, before the session
			// check runs.
			String authToken = metaResponse.optString("token");
			if (AppUtil.isNotNullOrEmpty(authToken))
				AppUtils2.saveToken(authToken);

			// Runs for every parsed reply regardless of status, with the raw code and description.
			SessionHandler.handleSessionExpired(mErrorCode, mDescription);


			String agentId = metaResponse.optString("agentId");
			if (AppUtil.isNotNullOrEmpty(agentId))
				AppUtils2.saveValue("agentId", agentId);

			String shopLat = metaResponse.optString("shopLat");
			if (AppUtil.isNotNullOrEmpty(shopLat))
				AppUtils2.saveValue("shopLat", shopLat);

			String shopLong = metaResponse.optString("shopLong");
			if (AppUtil.isNotNullOrEmpty(shopLong))
				AppUtils2.saveValue("shopLong", shopLong);

			String pinCode = metaResponse.optString("pinCode");
			if (AppUtil.isNotNullOrEmpty(pinCode))
				AppUtils2.saveValue("pinCode", pinCode);

			// Unlike the values above, npciAgentId is read from the top level of the reply, not
			// from meta.
			String npciAgentId = mResponse.optString("npciAgentId");
			if (AppUtil.isNotNullOrEmpty(npciAgentId))
				AppUtils2.saveValue("npciAgentId", npciAgentId);

		} catch (JSONException e) {
			mStatusCode = -1;
			mErrorCode = "0";
			mDescription = DEFAULT_ERROR_MESSAGE;
			// Returning here skips the description handling below, so the default message stays.
			return;
		}

		// Do not overwrite custom message received from the server
		try {
			// On success the meta description, when present, is taken as is; on failure it is
			// re-read only when the current description is empty.
			if (mStatusCode == SUCCESS_CODE && metaResponse.has(Keys.description)) {
				mDescription = metaResponse.optString(Keys.description);
			}
			if ((mStatusCode != SUCCESS_CODE && mDescription!=null &&mDescription.length() == 0) &&
					metaResponse.has(Keys.description)) {
				mDescription = metaResponse.optString(Keys.description);
			}
		} catch (Exception e){
			ApbLogger.logError(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * Searches a raw error body for a message in this order: meta.description, then top-level
	 * message, description, orderId and phEnabledFlag. A body with meta but no description inside
	 * it returns the default message without trying the other keys, and a body that is not JSON
	 * returns ERR_UNABLE_TO_PARSE. Example: {"message":"Bad PIN"} returns "Bad PIN".
	 */
	private String extractErrorMessage(String response) {
		try {
			JSONObject object = new JSONObject(response);
			if (object.has(Keys.meta)) {
				// meta is re-parsed from its string form, so it works whether meta is a nested
				// object or a string holding JSON.
				JSONObject meta = new JSONObject(object.getString(Keys.meta));
				if (meta.has(Keys.description)) {
					return meta.getString(Keys.description);
				}
			} else if (object.has(Keys.message)) {
				return object.getString(Keys.message);
			} else if (object.has(Keys.description)) {
				return object.getString(Keys.description);
			}else if (object.has(Keys.orderID)) {
				return object.getString(Keys.orderID);
			}else if (object.has(Keys.phEnabledFlag)) {
				return object.getString(Keys.phEnabledFlag);
			}

			return DEFAULT_ERROR_MESSAGE;
		} catch (JSONException e) {
			return ERR_UNABLE_TO_PARSE;
		}
	}

	/**
	 * AuthFailureError counts as a server problem too, so its body is also searched for a message.
	 */
	private boolean isServerProblem(Object error) {
		return (error instanceof ServerError) || ((error instanceof AuthFailureError));
	}

	public int getCode(){
		return mStatusCode;
	}

	public String getErrorCode(){
		return mErrorCode;
	}


	/**
	 * Returns error message by extracting from response dependent on it's a server problem or not
	 *
	 * @param e Throwable
	 * @return String error message
	 */
	public String getErrorMessage(Exception e) {

		// Server problems are checked first so a message from the error body wins; any type not
		// matched below falls back to DEFAULT_ERROR_MESSAGE.
		if (isServerProblem(e)) {
			return handleServerError(e);
		} else if (e instanceof NetworkError || e instanceof NotOnlineError || e instanceof NoConnectionError) {
			isNotOnlineError = true;
			return NETWORK_ERROR_MESSAGE;
		} else if (e instanceof ParseError) {
			return DEFAULT_ERROR_MESSAGE;
		} else if (e instanceof TimeoutError) {
			return TIMEOUT_ERROR_MESSAGE;
		} else if (e instanceof SimBindingError) {
			return ResponseError.SIM_BINDING_ERROR.getMessage();
		} else {
			return DEFAULT_ERROR_MESSAGE;
		}
	}

	/**
	 * Tries to extract error message from error response of volley, if not possible will return default error message
	 */
	private String handleServerError(Object error) {
		// The cast holds because isServerProblem passes only ServerError and AuthFailureError,
		// both VolleyError subclasses.
		NetworkResponse response = ((VolleyError) error).networkResponse;

		// The body is decoded with the platform default charset; headers must be present too,
		// otherwise a response with a body skips both branches and returns the default message.
		if (response != null && response.data != null && response.headers != null) {
			String responseString = new String(response.data);
			return extractErrorMessage(responseString);
		}

		// With no body, the listed HTTP statuses give the default message and any other gives
		// ERR_UNKNOWN_STATUS_CODE, e.g. 502 returns "Unknown Status Code"; a null networkResponse
		// reaches the final default.
		if (response != null && response.data == null) {
			switch (response.statusCode) {
				case 400:
				case 401:
				case 403:
				case 404:
				case 422:
				case 500:
				case 503:
				case 504:
					return DEFAULT_ERROR_MESSAGE;
				default:
					return ERR_UNKNOWN_STATUS_CODE;
			}
		}

		return DEFAULT_ERROR_MESSAGE;
	}

	/**
	 * Response contains message
	 */
	public String getMessageText() {
		return mDescription;
	}

	public String getOrderId() {
		return mOrderID;
	}

	public String getPhEnabledFlag() {
		return mPhEnabledFlag;
	}

	public Exception getSysErr() {
		return mSysErr;
	}

	/**
	 * True if the Error arises due to Absence of Network Connection
	 */
	public boolean isNotOnlineError() {
		return isNotOnlineError;
	}

	/**
	 * True only for exception-built responses that mapped to the timeout message, since those
	 * alone combine status -1 with that text.
	 */
	public boolean isNetworkTimeout() {
		return TIMEOUT_ERROR_MESSAGE.equalsIgnoreCase(mDescription) && mStatusCode == -1;
	}

	/**
	 * True if the status is PENDING_CODE, or FAILURE_CODE with error code 999001
	 */
	public boolean isRequestTimeOut() {
		return mStatusCode == PENDING_CODE
				|| (mStatusCode == FAILURE_CODE && mErrorCode.equals("999001"));
	}

	/**
	 * Response code is success only is code is SUCCESS_CODE. i.e response.code == 0
	 *
	 * @return true if the response code is successful
	 */
	public boolean isSuccessful() {
		return mStatusCode == SUCCESS_CODE;
	}


	@Override
	public String toString() {
		String value;
		if (mSysErr != null) {
			value = mSysErr.getClass().getName() + "\n" + mSysErr.getMessage();
		} else {
			value = String.format("{code:%d,\nerrCode:%s,\nmessage:%s}", mStatusCode, mErrorCode, mDescription);
		}
		return value;
	}





	/**
	 * Hard coded keys for the response
	 */
	public interface Keys {
		/**
		 * The constant names differ from the JSON keys: errorCode reads "code" and statusCode
		 * reads "status".
		 */
		String errorCode = "code";
		String statusCode = "status";
		String description = "description";
		String meta = "meta";
		String message = "message";
		String orderID="orderId";
		String phEnabledFlag="phEnabledFlag";
	}


	/**
	 * A blank string gives status -1 and an empty description; any other string counts as success,
	 * and its content is neither parsed nor stored.
	 */
	public MetaResponse(String s) {
		if (AppUtil.isBlank(s)) {
			mStatusCode = -1;
			mErrorCode = "0";
			mDescription = "";
		} else {
			mStatusCode = SUCCESS_CODE;
		}
	}

	/**
	 * Rebuilds through the Parcel constructor, which must read fields in the order writeToParcel
	 * writes them: status, description, error code.
	 */
	public static final Parcelable.Creator<MetaResponse> CREATOR = new Creator<MetaResponse>(){
		@Override
		public MetaResponse createFromParcel(Parcel source){
			return new MetaResponse(source);
		}

		@Override
		public MetaResponse[] newArray(int size) {
			return new MetaResponse[size];
		}
	};

	/**
	 * Fields not carried in the parcel keep their initial values, so mResponse is an empty object
	 * and isNotOnlineError is false after unparceling.
	 */
	public MetaResponse(Parcel in) {
		mStatusCode = in.readInt();
		mDescription = in.readString();
		mErrorCode = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(mStatusCode);
		parcel.writeString(mDescription);
		parcel.writeString(mErrorCode);
	}
}
