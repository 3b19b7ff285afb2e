/*
 * Checks whether the wrapped JSON reply's text parses with Gson into LoginResponse, and sets mCode
 * to -1 when that parse throws.
 */
package app.response3;

import app.request.LoginResponse;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class JsonResponse extends APBResponse {
    public JsonResponse(JSONObject json, String type) {
        super(json);
        Gson gson = new Gson();
        try {
            gson.fromJson(json.toString(), LoginResponse.class);
        } catch (Exception e) {
            mCode = -1;
        }
    }
}
