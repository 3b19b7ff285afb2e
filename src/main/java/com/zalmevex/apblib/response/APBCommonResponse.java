/*
 * Wraps one network result for callers, either a parsed CommonResponseDTO or a ResponseError
 * classified from a Volley exception. The constructor used decides which of the two fields is set,
 * and the other stays null. Building from a DTO hands the meta code and description to
 * SessionHandler and saves any meta token through AppUtils2 as side effects. Getters read through
 * to the DTO and fall back to fixed defaults (0, "", -1 or null) when there is none, so an
 * exception-built instance reports not successful and answers error queries from mResponseError.
 * The code-check helpers compare getCode against fixed values.
 */
package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.zalmevex.apblib.dto.ErrorDetailsDTO;
import com.zalmevex.apblib.dto.ErrorItems;
import com.zalmevex.apblib.dto.MetaResponseDTO;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.network.SimBindingError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import session.SessionHandler;

/**
 * Wrapper class for responding back the network response.
 */
public class APBCommonResponse<T> {
    /**
     * Parsed server reply; null when the instance was built from an exception or with no
     * arguments.
     */
    CommonResponseDTO<T> mCommonResponseDTO;
    /**
     * Set only by the exception constructor; it stays null otherwise, and also when getErrorType
     * throws.
     */
    ResponseError mResponseError;

    public APBCommonResponse(CommonResponseDTO commonResponseDTO) {
        mCommonResponseDTO = commonResponseDTO;
        // Meta is optional: without it neither the session check nor the token save runs.
        if(mCommonResponseDTO != null && mCommonResponseDTO.getMeta()!=null) {
            SessionHandler.handleSessionExpired(mCommonResponseDTO.getMeta().getCode(), mCommonResponseDTO.getMeta().getDescription());
            String token =  mCommonResponseDTO.getMeta().getToken();
            // saveToken is called only when AppUtil.isNotNullOrNull accepts the token, so a reply
            // without one leaves whatever token was stored before untouched by this constructor.
            if (AppUtil.isNotNullOrNull(token))
                AppUtils2.saveToken(token);
        }
    }

    /**
     * Any exception thrown during classification is logged and not rethrown, which leaves
     * mResponseError null. A null argument does not throw; getErrorType returns DEFAULT for it.
     */
    public APBCommonResponse(Exception exception) {
        try {
            mResponseError = getErrorType(exception);
        }catch (Exception e){
            ApbLogger.log("tag","IllegalArgumentException "+e.toString());
        }

    }

    public APBCommonResponse() {
    }

    public int getAuthStatus() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getAuthstatus();
        }
        return 0;
    }
    public String getCode() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getMetaCode();
        }
        return "";
    }


    public T getData() {
        T responseData = null;
        if(mCommonResponseDTO != null) {
             responseData = mCommonResponseDTO.getData();
        }
        return responseData;
    }


    public String getDigestToken() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getDigest();
        }
        return "";
    }

    public ErrorDetailsDTO getErrorDetails() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getErrorDetails();
        }
        return null;
    }

    public ArrayList<ErrorItems> getErrorItem() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getErrorItems();
        }
        return null;
    }

    /**
     * A successful reply yields null. Otherwise the DTO's message wins whenever a DTO exists, so
     * mResponseError is consulted only for exception-built instances. The result is null when
     * neither is present.
     */
    public String getErrorMessage() {
        if(isSuccessful()){
            return null;
        }
        String message =null;
        if(mCommonResponseDTO != null) {
            message = mCommonResponseDTO.getErrorMessage();
        }else if(mResponseError != null){
             message = mResponseError.getMessage();
        }
        return message;
    }

    /**
     * Tests run top to bottom and the first match wins. In Volley, NoConnectionError is a subclass
     * of NetworkError, so it must be tested before NetworkError or it would be reported as
     * NETWORK_ERROR. Null input gives DEFAULT, and any unmatched non-null type gives UNKOWN_ERROR.
     */
    public ResponseError getErrorType(Exception exception) {
        ResponseError errorType = ResponseError.DEFAULT;
        if(exception != null) {
            if (exception instanceof TimeoutError) {
                errorType = ResponseError.TIMEOUT_ERROR;
            } else if (exception instanceof AuthFailureError) {
                errorType = ResponseError.AUTH_FAILURE_ERROR;
            } else if (exception instanceof NotOnlineError) {
                errorType = ResponseError.NO_CONNECTION_ERROR;
            } else if (exception instanceof NoConnectionError) {
                // A NoConnectionError caused by an SSLHandshakeException is reported as
                // HANDSHAKE_ERROR; any other cause, including none, counts as a lost connection.
                Throwable cause = exception.getCause();
                if (cause instanceof SSLHandshakeException) {
                    errorType = ResponseError.HANDSHAKE_ERROR;
                } else {
                    errorType = ResponseError.NO_CONNECTION_ERROR;
                }
            } else if (exception instanceof ServerError) {
                errorType = ResponseError.SERVER_ERROR;
            } else if (exception instanceof NetworkError) {
                errorType = ResponseError.NETWORK_ERROR;
            } else if (exception instanceof ParseError) {
                errorType = ResponseError.PARSE_ERROR;
            } else if (exception instanceof SimBindingError) {
                errorType = ResponseError.SIM_BINDING_ERROR;
            } else {
                errorType = ResponseError.UNKOWN_ERROR;
            }
        }
        return errorType;
    }

    public Map<String, String> getHeaders() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getHeaders();
        }
        return null;
    }

    public MetaResponseDTO getMeta() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getMeta();
        }
        return null;
    }

    public String getMetaDescription() {
        if(mCommonResponseDTO != null && mCommonResponseDTO.getMeta() != null ) {
            return mCommonResponseDTO.getMeta().getDescription();
        }
        return null;
    }

    public String getMetaToken() {
        if(mCommonResponseDTO != null && mCommonResponseDTO.getMeta()!= null) {
            return mCommonResponseDTO.getMeta().getToken();
        }
        return null;
    }


    /**
     * Reads the DTO's getMetaStatus and gives -1 without a DTO. getStatusCode instead reads the
     * meta status directly and gives null when the DTO or its meta is missing; isRequestFail and
     * isRequestTimeOut rely on that null.
     */
    public Integer getStatus() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.getMetaStatus();
        }
        return -1;
    }

    public Integer getStatusCode() {
        if(mCommonResponseDTO != null && mCommonResponseDTO.getMeta() !=null) {
            return mCommonResponseDTO.getMeta().getStatus();
        }
        return null;
    }

    /**
     * isSuccessful is false when there is no DTO, so the dereference below is reached only when
     * mCommonResponseDTO exists.
     */
    public String getSuccessMessage() {
        if(isSuccessful()) {
            return mCommonResponseDTO.getSuccessMessage();
        }
        return null;
    }

    /**
     * getCode returns "" without a DTO, so this check and the other fixed-code checks are false
     * for exception-built instances. The comparison ignores case.
     */
    public boolean isAccountBlocked() {
        return "78046".equalsIgnoreCase(getCode());
    }

    public boolean isMPINError() {
        return "99105".equalsIgnoreCase(getCode());
    }

    /**
     * True only for exception-built instances classified as NO_CONNECTION_ERROR, that is a
     * NotOnlineError or a NoConnectionError whose cause is not an SSL handshake failure.
     */
    public boolean isNotOnlineError() {
        return mResponseError != null && mResponseError == ResponseError.NO_CONNECTION_ERROR;
    }

    /**
     * Meta status 1 means a failed request here and 2 a timeout (below). A missing DTO or meta
     * gives null, and both checks then return false.
     */
    public boolean isRequestFail() {
        Integer status = getStatusCode();
        return status != null && status == 1;
    }

    public boolean isRequestTimeOut() {
        Integer status = getStatusCode();
        return status != null && status == 2;
    }

    public boolean isRetailerBlackListed() {
        return "6602".equalsIgnoreCase(getCode());
    }

    public boolean isSuccessful() {
        if(mCommonResponseDTO != null) {
            return mCommonResponseDTO.isSuccessful();
        }
        return false;
    }

    public boolean isWrongOTPError() {
        return "2223".equalsIgnoreCase(getCode());
    }
}
