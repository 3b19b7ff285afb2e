/*
 * Pairs each failure kind with a numeric code and ready-made message text. Unlike ResponseError,
 * this enum reads its messages through Resource when the enum class initializes. The text
 * therefore stays fixed in the configuration of that moment, and Resource's own initialization
 * runs first.
 */
package com.ralbevex.onboarding.biometricnetwork;

import com.pridelor.merchant.R;

public enum ResponseRestError {
    /**
     * NONE has code 0 and an empty message.
     */
    NONE("", 0),
    TIMEOUT_ERROR(Resource.toString(R.string.we_are_unable_to_we), 1),
    NO_CONNECTION_ERROR(Resource.toString(R.string.you_are_not_connected_to), 2),
    AUTH_FAILURE_ERROR(Resource.toString(R.string.unable_to_connect_servers), 3),
    AUTH_FAILURE_ERROR_BANK(Resource.toString(R.string.unable_to_connect_servers), 1111),
    SERVER_ERROR(Resource.toString(R.string.unable_to_connect_servers), 4),
    NETWORK_ERROR(Resource.toString(R.string.unable_to_process_request), 5),
    PARSE_ERROR(Resource.toString(R.string.message_default_error), 6),
    HANDSHAKE_ERROR(Resource.toString(R.string.could_not_validate_certificate_signature), 7),
    BSB_FAILURE(Resource.toString(R.string.unable_to_connect_servers), -101),
    /**
     * This message is a literal, not a resource, so unlike the others it is not localized.
     */
    INVALID_OTP("INVALID OTP - GET PROPER TEXT FROM JORDAN", -201),
    PRODUCT_ADD_DELAY(Resource.toString(R.string.message_default_error), -206),
    IBM_AUTH_FAILURE(Resource.toString(R.string.unable_to_connect_servers), -7),
    UNKOWN_ERROR(Resource.toString(R.string.message_default_error), 9990001),
    DATABASE_ERROR(Resource.toString(R.string.message_default_error), 9990002)
    ;

    private String message;
    private int code;

    ResponseRestError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
