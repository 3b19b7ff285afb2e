/*
 * Wraps a JSON reply or an exception, and for JSON test-parses the reply with Gson into the class
 * that its type number selects. The JSON constructor stores the type before parsing because
 * parseJsonResponse switches on it. Types 7 to 10 and every other number swallow a parse failure
 * and leave mCode as the base constructor set it.
 */
package app.response3;

import app.request.ApiResult;
import app.request.BalanceResponse;
import app.request.ConfigResponse;
import app.request.DefaultResponse;
import app.request.HelperUtils;
import app.request.HistoryResponse;
import app.request.NotificationResponse;
import app.request.QuestionnaireResponse;
import app.request.SearchResponse;
import app.request.SettingsResponse;
import app.request.StatementResponse;
import app.request.TransactionResponse;

import com.zalmevex.apblib.response.APBResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class TypedResponse extends APBResponse {
    /**
     * Chosen by the caller and fixed after construction; numbers outside 0 to 10 fall to the
     * default branch.
     */
    public final int responseType;

    public TypedResponse(JSONObject json, int type) {
        super(json);
        this.responseType = type;
        // Runs last so that responseType is already set when the switch reads it.
        parseJsonResponse(json);
    }

    /**
     * Exception path: there is no JSON, so no parse check runs and mCode is left to the base
     * constructor.
     */
    public TypedResponse(Exception e, int type) {
        super(e);
        this.responseType = type;
    }

    // Types 0 to 6 flag a parse failure with mCode = -1; the others ignore it.
    public void parseJsonResponse(JSONObject json) {
        // The parsed object is not kept; only whether fromJson throws matters here.
        Gson gson = new Gson();
        switch (responseType){
            case 0:
                try {
                    // On success the return skips the break and leaves mCode unchanged.
                    gson.fromJson(json.toString(), ApiResult.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                }
                break;
            case 1:
                try {
                    gson.fromJson(json.toString(), TransactionResponse.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                }
                break;

            case 2:
                try {
                    gson.fromJson(json.toString(), StatementResponse.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                }
                break;
            case 3:
                try {
                    gson.fromJson(json.toString(), ConfigResponse.class);
                    return;
                } catch (Exception e) {
                    mCode = -1;
                }
                break;
            case 4:
                try {
                    gson.fromJson(json.toString(), QuestionnaireResponse.class);
                    return;
                }catch (Exception e){
                    mCode = -1;
                }
                break;
            case 5:
                try {
                    gson.fromJson(json.toString(), HelperUtils.class);
                    return;
                }catch (Exception e){
                    mCode = -1;
                }
                break;
            case 6:
                try {
                    gson.fromJson(json.toString(), SettingsResponse.class);
                    return;
                }catch (Exception e){
                    mCode = -1;
                }
                break;

            // From here on a failed parse is ignored, so mCode keeps its earlier value.
            case 7:
                try {
                    gson.fromJson(json.toString(), BalanceResponse.class);
                    return;
                }catch (Exception e){}
                break;
            case 8:
                try {
                    gson.fromJson(json.toString(), SearchResponse.class);
                    return;
                }catch (Exception e){}
                break;
            case 9:
                try {
                    gson.fromJson(json.toString(), HistoryResponse.class);
                    return;
                }catch (Exception e){}
                break;

            case 10:
                try {
                    gson.fromJson(json.toString(), NotificationResponse.class);
                    return;
                }catch (Exception e){}
                break;
            // Any type other than 0 to 10, for example -1 or 11, is checked against
            // DefaultResponse, again without changing mCode on failure.
            default:
                try {
                    gson.fromJson(json.toString(), DefaultResponse.class);
                }catch (Exception e){}
                break;
        }
    }
}
