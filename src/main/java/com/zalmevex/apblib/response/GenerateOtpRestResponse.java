/*
 * Extends MetaResponse, so status, error code and description come from the superclass. The JSON
 * constructor additionally maps the whole reply onto GenerateOtpRestResponseDto, while the text
 * and exception constructors leave that DTO null. isOTPExhaust checks the trailing part of the
 * error code against one fixed value.
 */
package com.zalmevex.apblib.response;

import com.zalmevex.apblib.dto.GenerateOtpRestResponseDto;
import com.zalmevex.apblib.util.AppUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 *
 * Wrapper class for responding back the response from the server.
 *
 **/
public class GenerateOtpRestResponse extends com.zalmevex.apblib.response.meta.MetaResponse {

    private GenerateOtpRestResponseDto responseDTO;

    public GenerateOtpRestResponse(String responseText) {

        super(responseText);

    }

    public GenerateOtpRestResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public GenerateOtpRestResponse(Exception exception) {
        super(exception);
    }

    /**
     * Runs after the superclass has processed the same JSON. Mapping errors are swallowed, leaving
     * responseDTO null without changing the status.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {
        Gson gson = new Gson();
        try {
            responseDTO = gson.fromJson(jsonResponse.toString(), GenerateOtpRestResponseDto.class);
        } catch (Exception exc) {
        }
    }

    public GenerateOtpRestResponseDto getResponseDTO() {
        return responseDTO;
    }


    public boolean isOTPExhaust() {
        if (getErrorCode() != null) {
            String errorCode = getErrorCode();
            if (AppUtil.isNotNullOrNull(errorCode)) {
                // Keeps the part after the last underscore, so "ABC_4101" becomes "4101". Without
                // an underscore, lastIndexOf gives -1 and substring(0) keeps the whole code, so a
                // plain "4101" also matches.
                int index = errorCode.lastIndexOf('_');
                errorCode = errorCode.substring(index + 1);
            }
            if ("4101".equals(errorCode)) {
                return true;
            }
        }
        return false;
    }
}
