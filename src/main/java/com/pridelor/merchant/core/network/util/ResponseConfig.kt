/*
 * Defines the key names read from network responses and a catalogue of errors, each pairing a
 * user-facing message with a numeric code used for lookup.
 */
package com.pridelor.merchant.core.network.util

import androidx.compose.runtime.internal.StabilityInferred
import com.pridelor.merchant.R

@StabilityInferred(parameters = 0)
class ResponseConfig {
    companion object {
        val HTTP_STATUS_CODE = "httpStatusCode"
        val VOLLEY_STATUS_CODE = "volleyStatusCode"
        val RESPONSE_KEY_DATA = "data"
        val RESPONSE_KEY_CACHE_CONTROL = "cache-control"
    }

    /**
     * Messages are resolved through Resource when the enum is first initialized, so the
     * application context must already be available at that moment.
     */
    enum class ResponseError constructor(val message: String, val code: Int) {
        NONE("", 0),
        TIMEOUT_ERROR(Resource.toString(R.string.we_are_unable_to_we), 1),
        NO_CONNECTION_ERROR(Resource.toString(R.string.you_are_not_connected_to), 2),
        AUTH_FAILURE_ERROR(Resource.toString(R.string.we_are_unable_to_please), 3),
        /**
         * Shares its message with AUTH_FAILURE_ERROR but has its own code, so getById keeps the
         * two apart.
         */
        AUTH_FAILURE_ERROR_BANK(Resource.toString(R.string.we_are_unable_to_please), 1111),
        SERVER_ERROR(Resource.toString(R.string.we_are_unable_to_please), 4),
        NETWORK_ERROR(Resource.toString(R.string.we_are_unable_to_process), 5),
        PARSE_ERROR(Resource.toString(R.string.message_default_error), 6),
        HANDSHAKE_ERROR(Resource.toString(R.string.could_not_validate_certificate_signature), 7),
        BSB_FAILURE(Resource.toString(R.string.we_are_unable_to_please), -101),
        INVALID_OTP("INVALID OTP - GET PROPER TEXT FROM JOHN DOE", -201),
        PRODUCT_ADD_DELAY(Resource.toString(R.string.message_default_error), -206),

        IBM_AUTH_FAILURE(Resource.toString(R.string.we_are_unable_to_please), -7),
        UNKOWN_ERROR(Resource.toString(R.string.message_default_error), 9990001),
        DATABASE_ERROR(Resource.toString(R.string.message_default_error), 9990002);


        companion object {
            /**
             * Scans the constants in declaration order and returns the first with a matching code;
             * an unmatched id falls back to UNKOWN_ERROR, so getById(4) gives SERVER_ERROR while
             * getById(42) gives UNKOWN_ERROR.
             */
            fun getById(id: Int): ResponseError {
                for (error in values()) {
                    if (error.code == id) return error
                }
                return UNKOWN_ERROR
            }
        }
    }

}
