/*
 * Wraps a reply carrying HTML content. The JSON goes to MetaResponse first, and Gson then maps the
 * same JSON into htmlDto.
 */
package com.zalmevex.apblib.synovo.response;

import com.zalmevex.apblib.synovo.dto.SynoVoGetHtmlResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class GetHtmlResponse extends MetaResponse {
    /**
     * Stays null when Gson throws or when the response is built from an exception.
     */
    public SynoVoGetHtmlResponseDto htmlDto;

    public GetHtmlResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        try {
            this.htmlDto = gson.fromJson(response.toString(), SynoVoGetHtmlResponseDto.class);
        } catch (Exception e) {
            // A mapping failure forces status -1 and leaves htmlDto null.
            this.mStatusCode = -1;
        }
    }

    public GetHtmlResponse(Exception error) {
        super(error);
    }
}
