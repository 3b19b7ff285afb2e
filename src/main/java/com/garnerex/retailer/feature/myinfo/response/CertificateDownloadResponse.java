/*
 * Wraps a certificate download reply, built from an error string, an exception or JSON. On the
 * JSON path the base class handles the JSON first, then the whole body is mapped with Gson into a
 * CertificateDownloadDTO kept for getResponseDTO.
 */
package com.garnerex.retailer.feature.myinfo.response;

import app.dto.request.CertificateDownloadDTO;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class CertificateDownloadResponse extends APBResponse {
    private CertificateDownloadDTO responseDTO;

    public CertificateDownloadResponse(String error) {
        super(error);
    }

    public CertificateDownloadResponse(Exception e) {
        super(e);
    }

    public CertificateDownloadResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            CertificateDownloadDTO responseDTO = gson.fromJson(response.toString(), CertificateDownloadDTO.class);
            this.responseDTO = responseDTO;
        } catch (Exception e) {
            // On a mapping failure the response code is set to -1 and the DTO stays null.
            mCode = -1;
        }
    }

    /**
     * Null when built from an error string or an exception, or when mapping failed.
     */
    public CertificateDownloadDTO getResponseDTO() {
        return responseDTO;
    }


}
