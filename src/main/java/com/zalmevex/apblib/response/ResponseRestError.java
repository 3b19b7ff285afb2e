/*
 * Lists REST error kinds, each with a message string and a numeric code. Unlike ResponseError,
 * each message is fetched through ResourceUtils.getString once, when the enum class is first
 * initialised, so resource lookup must already work by then. The text is stored as a plain String
 * afterwards and does not change with later resource or locale changes.
 */
package com.zalmevex.apblib.response;

import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

public enum ResponseRestError {

	/**
	 * The one constant with an empty message and code 0.
	 */
	NONE("", 0),
	TIMEOUT_ERROR(ResourceUtils.getString(R.string.we_are_unable_to_we), 1),
	NO_CONNECTION_ERROR(
			ResourceUtils.getString(R.string.you_are_not_connected_to), 2),
	AUTH_FAILURE_ERROR(
			ResourceUtils.getString(R.string.unable_to_connect_servers), 3),
	AUTH_FAILURE_ERROR_BANK(
			ResourceUtils.getString(R.string.unable_to_connect_servers), 1111),

	SERVER_ERROR(ResourceUtils.getString(R.string.unable_to_connect_servers),4),
	NETWORK_ERROR(ResourceUtils.getString(R.string.unable_to_process_request), 5),
	PARSE_ERROR(ResourceUtils.getString(R.string.message_default_error), 6),
	HANDSHAKE_ERROR(
			ResourceUtils
					.getString(R.string.could_not_validate_certificate_signature),
			7),

	BSB_FAILURE(ResourceUtils.getString(R.string.unable_to_connect_servers),
			-101),
	INVALID_OTP("INVALID OTP - GET PROPER TEXT FROM JORDAN",
			-201),
	PRODUCT_ADD_DELAY(ResourceUtils.getString(R.string.message_default_error),
			-206),
	IBM_AUTH_FAILURE(
			ResourceUtils.getString(R.string.unable_to_connect_servers),
			-7),
	UNKOWN_ERROR(ResourceUtils.getString(R.string.message_default_error),
			9990001),
	DATABASE_ERROR(ResourceUtils.getString(R.string.message_default_error),
			9990002),
	SIM_BINDING_ERROR(
			ResourceUtils.getString(R.string.error_msg_sim_binding_error),
			91);
	// actual error message
	private String message;

	// error code
	private int code;

	/**
	 * The label is stored as given and getMessage returns it unchanged.
	 */
	private ResponseRestError(String label, int code) {
		message = label;
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
