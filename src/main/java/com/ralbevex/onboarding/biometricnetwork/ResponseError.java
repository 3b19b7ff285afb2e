/*
 * Maps each failure kind to a numeric code and a string resource. getMessage looks the text up
 * from the application instance on every call, so it follows the resources in effect at that
 * moment. Several constants share one message, but each has a distinct code.
 */
package com.ralbevex.onboarding.biometricnetwork;

import com.pridelor.merchant.R;
import com.ralbevex.onboarding.OnBoardingApp;

public enum ResponseError {
    DEFAULT(R.string.message_default_error, 0),
    TIMEOUT_ERROR(R.string.we_are_unable_to_we, 1),
    NO_CONNECTION_ERROR(R.string.you_are_not_connected_to, 2),
    AUTH_FAILURE_ERROR(R.string.unable_to_connect_servers, 3),
    AUTH_FAILURE_ERROR_BANK(R.string.unable_to_connect_servers, 1111),
    SERVER_ERROR(R.string.unable_to_connect_servers, 4),
    NETWORK_ERROR(R.string.unable_to_process_request, 5),
    PARSE_ERROR(R.string.message_default_error, 6),
    HANDSHAKE_ERROR(R.string.could_not_validate_certificate_signature, 7),
    BSB_FAILURE(R.string.unable_to_connect_servers, -101),
    PRODUCT_ADD_DELAY(R.string.message_default_error, -206),
    IBM_AUTH_FAILURE(R.string.unable_to_connect_servers, -7),
    UNKOWN_ERROR(R.string.message_default_error, 9990001),
    DATABASE_ERROR(R.string.message_default_error, 9990002)
    ;

    private int stringId;
    private int code;

    ResponseError(int stringId, int code) {
        this.stringId = stringId;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        // Depends on the application instance being available when this is called, not when the
        // enum loads.
        return OnBoardingApp.Companion.getInstance().getString(stringId);
    }

}
