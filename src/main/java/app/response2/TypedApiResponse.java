/*
 * Wraps an API reply in APBResponse and then checks, through Gson, that the JSON converts into the
 * class picked by responseType; a failed conversion sets the inherited mCode to -1. The exception
 * constructor keeps only the type and does no conversion.
 */
package app.response2;

import app.response3.ResponseTypeA;
import app.response3.ResponseTypeB;
import app.response3.ResponseTypeC;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class TypedApiResponse extends APBResponse {
    public final int responseType;

    public TypedApiResponse(JSONObject response, int i) {
        super(response);
        // Must be set before parseJsonResponse runs, because the switch reads it.
        this.responseType = i;
        parseJsonResponse(response);
    }

    public final void parseJsonResponse(JSONObject response) {
        // 0 selects ResponseTypeA, 1 selects ResponseTypeB, and any other value, for example 2 or
        // -1, selects ResponseTypeC.
        switch (this.responseType) {
            case 0: {
                Gson gson = new Gson();
                try {
                    gson.fromJson(response.toString(), ResponseTypeA.class);
                    return;
                } catch (Exception e) {
                    // Any exception, such as Gson's JsonSyntaxException on malformed JSON, only
                    // marks the reply with -1; it is not rethrown.
                    mCode = -1;
                    return;
                }
            }
            case 1: {
                Gson gson = new Gson();
                try {
                    gson.fromJson(response.toString(), ResponseTypeB.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                    return;
                }
            }
            default: {
                Gson gson = new Gson();
                try {
                    gson.fromJson(response.toString(), ResponseTypeC.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                    return;
                }
            }
        }
    }

    public TypedApiResponse(Exception exception, int i) {
        super(exception);
        this.responseType = i;
    }
}
