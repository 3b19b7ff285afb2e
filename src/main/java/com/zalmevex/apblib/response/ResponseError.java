/*
 * Lists error kinds, each pairing a message string resource with a numeric code. getMessage looks
 * the text up at call time through ApblApplication.appContext, so that context must be set before
 * any message is read, and the text follows the current resources.
 */
package com.zalmevex.apblib.response;

import com.zalmevex.apblib.ApblApplication;
import com.pridelor.merchant.R;

/**
 * Error types, each with a message string resource and an error code.
 */
public enum ResponseError {
	DEFAULT(R.string.message_default_error, 0),
	TIMEOUT_ERROR(R.string.we_are_unable_to_we, 1),
	NO_CONNECTION_ERROR(R.string.you_are_not_connected_to, 2),
	AUTH_FAILURE_ERROR(R.string.unable_to_connect_servers, 3),
	/**
	 * Shares its message with AUTH_FAILURE_ERROR but carries its own code, so callers can tell the
	 * two apart only through getCode.
	 */
	AUTH_FAILURE_ERROR_BANK(R.string.unable_to_connect_servers, 1111),

	SERVER_ERROR(R.string.unable_to_connect_servers, 4),
	NETWORK_ERROR(R.string.unable_to_process_request, 5),
	PARSE_ERROR(R.string.message_default_error, 6),
	HANDSHAKE_ERROR(R.string.could_not_validate_certificate_signature, 7),

	BSB_FAILURE(R.string.unable_to_connect_servers, -101),
	PRODUCT_ADD_DELAY(R.string.message_default_error, -206),
	IBM_AUTH_FAILURE(R.string.unable_to_connect_servers, -7),
	UNKOWN_ERROR(R.string.message_default_error, 9990001),
	DATABASE_ERROR(R.string.message_default_error, 9990002),
	/**
	 * The literal is parsed once at class initialisation and gives the code 999998.
	 */
	SESSION_EXPIRE(R.string.error_msg_session_expired, Integer.parseInt("999998")),
	SIM_BINDING_ERROR(R.string.error_msg_sim_binding_error, 91);

	// string resource of the error message
	private int stringId;

	// error code
	private int code;

	private ResponseError(int stringId, int code) {
		this.stringId = stringId;
		this.code = code;
	}


	public int getCode() {
		return code;
	}

	public String getMessage() {
		return ApblApplication.appContext.getString(stringId);
	}
}
