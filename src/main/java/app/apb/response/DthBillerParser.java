package app.apb.response;

import app.billpay.BillerListResponse;
import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Parses the DTH biller list. A successful list is cached with the day of year it was fetched,
 * which RechargesFragment reads back on the same day instead of fetching again.
 */
public class DthBillerParser extends APBResponse {

    private BillerListResponse billerListResponse;

    public DthBillerParser(Exception e) {
        super(e);
    }

    public DthBillerParser(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            billerListResponse = gson.fromJson(response.toString(), BillerListResponse.class);
            if (mCode == SUCCESS_CODE) {
                AppUtils2.saveString("rechargeDTHBiller", response.toString());
                AppUtils2.saveInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "rechargeDTHBillerdata");
            }
        } catch (Exception e) {
            mCode = -1;
        }
    }

    /**
     * Null for the exception constructor, or after a failed parse.
     */
    public BillerListResponse getBillerListResponse() {
        return billerListResponse;
    }
}
