/*
 * Wraps a TDS report download reply as a MetaResponse, built from an error string, a Parcel, an
 * exception or JSON. Unlike the whole-body responses, the JSON path maps only the nested "data"
 * object into a TDSReportDTO.
 */
package com.garnerex.retailer.feature.myinfo.response;

import android.os.Parcel;

import app.dto.request.TDSReportDTO;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TDSReportDownloadResponse extends MetaResponse {
    private TDSReportDTO responseDTO;

    public TDSReportDownloadResponse(String error) {
        super(error);
    }

    public TDSReportDownloadResponse(Parcel in) {
        super(in);
    }

    public TDSReportDownloadResponse(Exception e) {
        super(e);
    }

    public TDSReportDownloadResponse(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            // If "data" is missing or is not an object, getJSONObject throws; the catch then
            // leaves responseDTO null and, unlike the sibling responses, does not set the code to
            // -1.
            JSONObject jsonObject = response.getJSONObject("data");
            TDSReportDTO responseDTO = gson.fromJson(jsonObject.toString(), TDSReportDTO.class);
            this.responseDTO = responseDTO;
        } catch (Exception e) {
        }
    }

    /**
     * Null when built from an error string, an exception or a Parcel, since only the JSON path
     * sets it, and also when "data" could not be mapped.
     */
    public TDSReportDTO getResponseDTO() {
        return responseDTO;
    }

}
