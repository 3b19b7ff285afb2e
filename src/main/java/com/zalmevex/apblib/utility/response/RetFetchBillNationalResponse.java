/*
 * Turns a biller-list response into a RetFetchBillNationalResponseDto. The JSON constructor
 * records the fetch event and calls parseJsonResponse, which copies the status fields, builds each
 * biller with Gson and then rebuilds its reference1 to reference5 entries from embedded JSON
 * strings through getConfigDto or getValidationDto. When the response code is "0", the raw JSON
 * and the current day of year are saved through AppUtils2 under keys chosen by the fetch event.
 * Any failure while parsing sets the inherited mCode to -1, and the exception and string
 * constructors never parse, so their responseDTO stays null.
 */
package com.zalmevex.apblib.utility.response;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.utility.dto.ConfigDto;
import com.zalmevex.apblib.utility.dto.RetFetchBillNationalResponseDto;
import com.zalmevex.apblib.utility.dto.ValidationDto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetFetchBillNationalResponse extends APBResponse {

    /**
     * Set only by parseJsonResponse; null for objects built from an exception or a string.
     */
    private RetFetchBillNationalResponseDto responseDTO;

    /**
     * Read by parseJsonResponse to pick the cache keys, so it must be assigned before parsing
     * starts; events other than 1005 and 1008 are parsed but never cached.
     */
    private int fetchEvent;


    /**
     * No parsing happens here, so getResponseDTO returns null.
     */
    public RetFetchBillNationalResponse(Exception exception) {
        super(exception);
    }

    /**
     * pos is the zero-based index of the biller reference being parsed, equal to the number of
     * references already built for that biller. Each element of the "config" array becomes one
     * Config whose config string is built from that element's own reference fields for the
     * positions before pos. If "config" is not an array of objects, the Gson cast throws and the
     * caller leaves the reference empty.
     */
    private ConfigDto getConfigDto(JsonObject fieldJson, int pos) {
        ConfigDto configDto = new ConfigDto();
        JsonArray configArr = fieldJson.getAsJsonArray("config");
        ArrayList<ConfigDto.Config> configs = new ArrayList<>();

        for (int t = 0; t < configArr.size(); t++) {

            JsonObject config = configArr.get(t).getAsJsonObject();
            ConfigDto.Config conf = configDto.new Config();

            // A missing key leaves that Config field unset; present values are read as strings.
            if (config.has("reference1"))
                conf.setReference1(config.get("reference1").getAsString());
            if (config.has("reference2"))
                conf.setReference2(config.get("reference2").getAsString());
            if (config.has("reference3"))
                conf.setReference3(config.get("reference3").getAsString());
            if (config.has("reference4"))
                conf.setReference4(config.get("reference4").getAsString());

            // Builds "*ref1*ref2*...*" from the references before this position; cases fall through
            String cStr = "*";
            // With pos 2, reference1 "A" and reference2 null: case 2 gives "**", then case 1 gives
            // "*A**"; with reference2 "B" it would give "*A*B*". A pos of 0, or above 4, matches
            // no case and leaves "*".
            switch (pos) {
                case 4:
                    if (conf.getReference4() == null)
                        cStr = "*" + cStr;
                    else
                        cStr = "*" + conf.getReference4() + cStr;
                case 3:
                    if (conf.getReference3() == null)
                        cStr = "*" + cStr;
                    else
                        cStr = "*" + conf.getReference3() + cStr;
                case 2:
                    if (conf.getReference2() == null)
                        cStr = "*" + cStr;
                    else
                        cStr = "*" + conf.getReference2() + cStr;
                case 1:
                    if (conf.getReference1() == null)
                        cStr = "*" + cStr;
                    else
                        cStr = "*" + conf.getReference1() + cStr;
            }
            conf.setConfigString(cStr);

            if (config.has("label"))
                conf.setLabel(config.get("label").getAsString());

            // Validation rules sit inside each config element here, unlike getValidationDto, which
            // reads them from the reference itself.
            if (config.has("validation")) {
                ConfigDto.ValidationC valid = configDto.new ValidationC();
                JsonObject validation = config.getAsJsonObject("validation");

                if (validation.has("min"))
                    valid.setMin(validation.get("min").getAsString());
                if (validation.has("max"))
                    valid.setMax(validation.get("max").getAsString());
                if (validation.has("type"))
                    valid.setType(validation.get("type").getAsString());
                if (validation.has("id"))
                    valid.setId(validation.get("id").getAsString());
                if (validation.has("label"))
                    valid.setLabel(validation.get("label").getAsString());
                // If any element of an array fails, the whole list is dropped and the string
                // fallback runs; if that also fails, neither fixed nor fixedStr is set.
                if (validation.has("fixed")) {
                    try {
                        JsonArray fixedArr = validation.getAsJsonArray("fixed");
                        ArrayList<ConfigDto.LabelValuePair> listPairs = new ArrayList<>();
                        for (int r = 0; r < fixedArr.size(); r++) {
                            JsonObject fixed = fixedArr.get(r).getAsJsonObject();
                            ConfigDto.LabelValuePair pair = configDto.new LabelValuePair();
                            if (fixed.has("label"))
                                pair.setLabel(fixed.get("label").getAsString());
                            if (fixed.has("value"))
                                pair.setValue(fixed.get("value").getAsString());
                            listPairs.add(pair);
                        }
                        valid.setFixed(listPairs);
                    } catch (Exception e) {
                        // "fixed" is not an array; fall back to a plain string value
                        try {
                            valid.setFixedStr(validation.get("fixed").getAsString());
                        } catch (Exception ignored) {
                        }
                    }
                }
                conf.setValidationC(valid);
            }

            // Each config element is added even when it has no recognised keys, so list positions
            // follow the JSON array.
            configs.add(conf);
        }

        configDto.setConfig(configs);
        return configDto;
    }

    /**
     * Used for a reference that has "validation" but no "config": id and label come from the top
     * level, and min, max, type and fixed come from the nested object.
     */
    private ValidationDto getValidationDto(JsonObject fieldJson) {
        ValidationDto validationDto = new ValidationDto();

        if (fieldJson.has("id"))
            validationDto.setId(fieldJson.get("id").getAsString());
        if (fieldJson.has("label"))
            validationDto.setLabel(fieldJson.get("label").getAsString());

        ValidationDto.ValidationV validationV = validationDto.new ValidationV();
        // The caller checks for "validation" first, so this is not null; if it is not an object
        // the cast throws and the caller leaves the reference empty.
        JsonObject vObj = fieldJson.getAsJsonObject("validation");
        if (vObj.has("min"))
            validationV.setMin(vObj.get("min").getAsString());
        if (vObj.has("max"))
            validationV.setMax(vObj.get("max").getAsString());
        if (vObj.has("type"))
            validationV.setType(vObj.get("type").getAsString());
        if (vObj.has("fixed")) {
            try {
                JsonArray fixedArr = vObj.getAsJsonArray("fixed");
                ArrayList<ValidationDto.LabelValuePair> fixed = new ArrayList<>();
                for (int r = 0; r < fixedArr.size(); r++) {
                    JsonObject fObj = fixedArr.get(r).getAsJsonObject();
                    ValidationDto.LabelValuePair pair = validationDto.new LabelValuePair();
                    if (fObj.has("label"))
                        pair.setLabel(fObj.get("label").getAsString());
                    if (fObj.has("value"))
                        pair.setValue(fObj.get("value").getAsString());
                    fixed.add(pair);
                }
                validationV.setFixed(fixed);
            }catch (Exception e){
                // "fixed" is not an array; fall back to a plain string value
                try {
                    validationV.setFixedStr(vObj.get("fixed").getAsString());
                } catch (Exception ignored) {}
            }
        }

        validationDto.setValidation(validationV);
        return validationDto;
    }

    private void parseJsonResponse(JSONObject jsonDto) {
        Gson gson = new Gson();
        // A new DTO on each call; any key absent from the response leaves its field unset.
        responseDTO = new RetFetchBillNationalResponseDto();
        try {
            if (jsonDto.has("code")) {
                responseDTO.setCode(jsonDto.getString("code"));
            }
            if (jsonDto.has("errorCode")) {
                responseDTO.setErrorCode(jsonDto.getString("errorCode"));
            }
            if (jsonDto.has("messageText")) {
                responseDTO.setMessageText(jsonDto.getString("messageText"));
            }

            if (jsonDto.has("billers")) {
                JSONArray billersArray = jsonDto.getJSONArray("billers");
                ArrayList<RetFetchBillNationalResponseDto.Biller> billers = new ArrayList<>();
                // References are read in order and the loop stops at the first missing key, so if
                // reference3 is absent, reference4 and reference5 are ignored even when present.
                String[] refKeys = {"reference1", "reference2", "reference3", "reference4", "reference5"};
                for (int i = 0; i < billersArray.length(); i++) {
                    JSONObject biller = billersArray.getJSONObject(i);
                    // Gson maps the whole biller object; the references it may have filled are
                    // replaced by the rebuilt list below.
                    RetFetchBillNationalResponseDto.Biller bil = gson.fromJson(biller.toString(), RetFetchBillNationalResponseDto.Biller.class);
                    ArrayList<RetFetchBillNationalResponseDto.Configurable> configurableArrayList = new ArrayList<>();
                    for (int k = 0; k < 5; k++) {
                        if (!biller.has(refKeys[k]))
                            break;
                        RetFetchBillNationalResponseDto.Configurable configurable = responseDTO.new Configurable();
                        // Each reference value is itself a JSON string; a parse failure is
                        // swallowed and an empty Configurable is still added, so list index k
                        // stays tied to reference k+1.
                        try {
                            String refValue = biller.getString(refKeys[k]);
                            JsonParser parser = new JsonParser();
                            JsonObject fieldJson = parser.parse(refValue).getAsJsonObject();
                            if (fieldJson.has("config")) {
                                // The list size here equals k, so the fifth reference gets pos 4.
                                // When a reference has both keys, only "config" is used.
                                configurable.setConfig(getConfigDto(fieldJson, configurableArrayList.size()));
                            } else if (fieldJson.has("validation")) {
                                configurable.setValidation(getValidationDto(fieldJson));
                            }
                        } catch (Exception ignored) {
                        }
                        configurableArrayList.add(configurable);
                    }
                    bil.setReferences(configurableArrayList);
                    billers.add(bil);
                }
                responseDTO.setBillers(billers);

                // Cache the successful biller list together with the day of year it was fetched
                if (responseDTO.getCode() != null && responseDTO.getCode().equalsIgnoreCase("0")) {
                    if (fetchEvent == 1005) {
                        AppUtils2.saveString("nationalBillersCatched", jsonDto.toString());
                        AppUtils2.saveInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "catchedNationalBillerDAte");
                    } else if (fetchEvent == 1008) {
                        AppUtils2.saveString("nationalWaterBillersCached", jsonDto.toString());
                        AppUtils2.saveInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), "cachedNationalBillerWaterDate");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including one from the cache writes; fields already set on
            // responseDTO remain, but billers may be missing if the failure came first.
            mCode = -1;
        }
    }

    /**
     * Null unless the object was built with the JSON constructor.
     */
    public RetFetchBillNationalResponseDto getResponseDTO() {
        return responseDTO;
    }

    /**
     * Hands the string to APBResponse only; no biller parsing takes place.
     */
    public RetFetchBillNationalResponse(String strXml) {
        super(strXml);
    }

    /**
     * super(jsonDto) runs first, then the event is stored, and only then does parsing run, because
     * parsing reads fetchEvent.
     */
    public RetFetchBillNationalResponse(JSONObject jsonDto, int event) {
        super(jsonDto);
        fetchEvent = event;
        parseJsonResponse(jsonDto);
    }

}
