package soa.response;

import com.zalmevex.apblib.response.meta.MetaResponse;

import org.json.JSONObject;

/**
 * Reply of customerSOAWeb.action: only the meta fields (code, error code, message) are read.
 */
public class CustomerSoaWebResponse extends MetaResponse {
    public CustomerSoaWebResponse(JSONObject response) {
        super(response);
    }

    public CustomerSoaWebResponse(Exception error) {
        super(error);
    }
}
