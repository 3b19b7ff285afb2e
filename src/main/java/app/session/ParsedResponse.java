/*
 * Wraps a server reply as an APBResponse, built either from an exception or from JSON that is also
 * parsed into SessionStore.
 */
package app.session;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class ParsedResponse extends APBResponse {

    public ParsedResponse(Exception e) {
        super(e);
    }

    public ParsedResponse(JSONObject jsonObject) {
        super(jsonObject);
        Gson gson = new Gson();
        try {
            SessionStore response = gson.fromJson(jsonObject.toString(), SessionStore.class);
        } catch (Exception e) {
            // JSON that Gson cannot map onto SessionStore sets mCode to -1, after the superclass
            // constructor has already run.
            mCode = -1;
        }
    }
}
