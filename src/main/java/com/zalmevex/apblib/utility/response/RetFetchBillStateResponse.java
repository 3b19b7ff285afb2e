/*
 * Turns a bill-fetch JSON reply into a RetFetchBillStateResponseDto that holds status fields and
 * billers grouped by state. The JSONObject constructor passes the reply to the APBResponse parent,
 * then parseJsonResponse copies the status codes and walks each state's bill array. Gson fills
 * each bill, and its reference fields are rebuilt as Configurable entries through getConfigDto or
 * getValidationDto. States are kept sorted in a TreeMap and also listed separately, a reply with
 * code "0" is cached as a whole through AppUtils2, and any parse failure sets the inherited mCode
 * to -1.
 */
package com.zalmevex.apblib.utility.response;

import com.zalmevex.apblib.response.APBResponse;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.utility.dto.ConfigDto;
import com.zalmevex.apblib.utility.dto.RetFetchBillStateResponseDto;
import com.zalmevex.apblib.utility.dto.ValidationDto;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import strings.StringHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetFetchBillStateResponse extends APBResponse {

	/**
	 * Set only by parseJsonResponse, so it stays null for objects built from a message or an
	 * exception.
	 */
	private RetFetchBillStateResponseDto responseDTO;

	public RetFetchBillStateResponse(String message) {
		super(message);
	}
	/**
	 * Builds one Config for each entry of the "config" array, with its optional references, label
	 * and validation, plus a configString. position is the index of the owning reference within
	 * the bill (0 for reference1), so it decides how many of the entry's own references the string
	 * covers. A "config" value that is not an array throws here, and the caller then leaves that
	 * reference empty.
	 */
	private ConfigDto getConfigDto(JsonObject object,int position){
		ConfigDto configDto	= new ConfigDto();
		JsonArray configArr= object.getAsJsonArray("config");
		ArrayList<ConfigDto.Config> configs = new ArrayList<>();
		for(int  i=0;i<configArr.size();i++){
			JsonObject configObj=configArr.get(i).getAsJsonObject();
			ConfigDto.Config config = configDto.new Config();
			if(configObj.has("reference1")){
				config.setReference1(configObj.get("reference1").getAsString());
			}

			if(configObj.has("reference2")){
				config.setReference2(configObj.get("reference2").getAsString());
			}

			if(configObj.has("reference3")){
				config.setReference3(configObj.get("reference3").getAsString());
			}

			if(configObj.has("reference4")){
				config.setReference4(configObj.get("reference4").getAsString());
			}

			// Worked example: position 2 with reference1 "A" and reference2 "B" goes from "*" to
			// "*B*" at case 2, then to "*A*B*" at case 1. Position 0, as for a bill's first
			// reference, matches no case and stays "*".
			String configStr	= "*";
			// builds the prefix from the references up to the given position, falling through to lower ones
			switch (position){
				// Position 4 comes only from a bill's reference5.
				case 4:
					if(config.getReference4()==null){
						configStr	= "*".concat(configStr);
					}else{
						configStr	= "*"+config.getReference4()+ configStr;
					}
				case 3:
					if(config.getReference3()==null){
						configStr	= StringHelpers.concat("*",configStr);
					}else{
						configStr	= "*"+config.getReference3()+ configStr;
					}
				case 2:
					if(config.getReference2()==null){
						configStr	= StringHelpers.concat("*",configStr);
					}else{
						configStr	= "*"+config.getReference2()+ configStr;
					}
				case 1:
					if(config.getReference1()==null){
						configStr	= StringHelpers.concat("*",configStr);
					}else{
						configStr	= "*"+config.getReference1()+ configStr;
					}
			}
			config.setConfigString(configStr);
			if(configObj.has("label")){
				config.setLabel(configObj.get("label").getAsString());
			}

			if(configObj.has("validation")){
				ConfigDto.ValidationC validationDto =configDto.new ValidationC();
				JsonObject validation	= configObj.getAsJsonObject("validation");
				if(validation.has("min")){
					validationDto.setMin(validation.get("min").getAsString());
				}
				if(validation.has("max")){
					validationDto.setMax(validation.get("max").getAsString());
				}
				if(validation.has("type")){
					validationDto.setType(validation.get("type").getAsString());
				}
				if(validation.has("id")){
					validationDto.setId(validation.get("id").getAsString());
				}
				if(validation.has("label")){
					validationDto.setLabel(validation.get("label").getAsString());
				}
				// fixed may be an array of label/value objects or a single value. The array is
				// stored only when every element parses; otherwise the whole field is retried as a
				// string, and if that also fails, fixed stays unset.
				if(validation.has("fixed")){
					try{
						JsonArray fixedArr = validation.getAsJsonArray("fixed");
						ArrayList<ConfigDto.LabelValuePair> labelValuePairs = new ArrayList<>();
						for(int j=0;j<fixedArr.size();j++){
							JsonObject fix = fixedArr.get(j).getAsJsonObject();
							ConfigDto.LabelValuePair labelValuePair =configDto.new  LabelValuePair();
							if(fix.has("label")){
								labelValuePair.setLabel(fix.get("label").getAsString());
							}
							if(fix.has("value")){
								labelValuePair.setValue(fix.get("value").getAsString());
							}
							labelValuePairs.add(labelValuePair);
						}
						validationDto.setFixed(labelValuePairs);
					}catch (Exception e){
						try{
							validationDto.setFixedStr(validation.get("fixed").getAsString());
						}catch (Exception e1){

						}

					}
				}
				config.setValidationC(validationDto);
			}
			configs.add(config);
		}
		configDto.setConfig(configs);
		return configDto;
	}

	/**
	 * Reads optional id and label plus a "validation" object that must be present. The caller
	 * checks for that key first, because without it validationO would be null and the has() calls
	 * below would fail.
	 */
	private ValidationDto getValidationDto(JsonObject object){
		ValidationDto validationDto =new ValidationDto();
		if(object.has("id")){
			validationDto.setId(object.get("id").getAsString());
		}
		if(object.has("label")){
			validationDto.setLabel(object.get("label").getAsString());
		}
		ValidationDto.ValidationV validation =validationDto.new ValidationV();
		JsonObject validationO	= object.getAsJsonObject("validation");
		if(validationO.has("min")){
			validation.setMin(validationO.get("min").getAsString());
		}
		if(validationO.has("max")){
			validation.setMax(validationO.get("max").getAsString());
		}
		if(validationO.has("type")){
			validation.setType(validationO.get("type").getAsString());
		}
		// Same array-then-string fallback as in getConfigDto: a partly parsed array is dropped
		// rather than stored.
		if(validationO.has("fixed")){
			try{
				JsonArray fixedArr = validationO.getAsJsonArray("fixed");
				ArrayList<ValidationDto.LabelValuePair> labelValuePairs = new ArrayList<>();
				for(int j=0;j<fixedArr.size();j++){
					JsonObject fix = fixedArr.get(j).getAsJsonObject();
					ValidationDto.LabelValuePair labelValuePair =validationDto.new  LabelValuePair();
					if(fix.has("label")){
						labelValuePair.setLabel(fix.get("label").getAsString());
					}
					if(fix.has("value")){
						labelValuePair.setValue(fix.get("value").getAsString());
					}
					labelValuePairs.add(labelValuePair);
				}
				validation.setFixed(labelValuePairs);
			}catch (Exception e){
				try{
					validation.setFixedStr(validationO.get("fixed").getAsString());
				}catch (Exception e1){
				}

			}
		}
		validationDto.setValidation(validation);
		return validationDto;
	}

	/**
	 * Replaces responseDTO before anything can throw, so after a failure getResponseDTO is still
	 * non-null and holds whatever fields were set before the exception.
	 */
	private void parseJsonResponse(JSONObject jsonResp) {
		responseDTO	= new RetFetchBillStateResponseDto();
		Gson gson = new Gson();
		try {
			if (jsonResp.has("errorCode")) {
				responseDTO.setErrorCode(jsonResp.getString("errorCode"));
			}
			if (jsonResp.has("code")) {
				responseDTO.setCode(jsonResp.getString("code"));
			}
			if (jsonResp.has("errCode")) {
				responseDTO.setErrCode(jsonResp.getString("errCode"));
			}
			if(jsonResp.has("messageText")){
				responseDTO.setMessageText(jsonResp.getString("messageText"));
			}

			// Without "billers" the DTO keeps only the status fields, its billers stay unset, and
			// the caching step below is skipped even for code "0".
			if(!jsonResp.has("billers")){
				return;
			}
			JSONObject billersObj	= jsonResp.getJSONObject("billers");
			RetFetchBillStateResponseDto.Billers billers	= responseDTO.new Billers();
			// A TreeMap keeps states in ascending string order, which is also the order of the
			// state list built from its key set.
			TreeMap<String,RetFetchBillStateResponseDto.Biller> billersMap	= new TreeMap<>();
			Iterator<String> stateIterator = billersObj.keys();
			RetFetchBillStateResponseDto.Bill bill;
			while (stateIterator.hasNext()){
				String stateName	=stateIterator.next();
				// Each key under "billers" is taken as a state whose value must be an array of
				// bill objects; anything else throws to the outer catch and ends the whole parse.
				JSONArray billsArr	=	billersObj.getJSONArray(stateName);
				RetFetchBillStateResponseDto.Biller biller	=responseDTO.new Biller();
				ArrayList<RetFetchBillStateResponseDto.Bill> bills = new ArrayList<>();
				for(int i = 0;i<billsArr.length();i++){
					JSONObject billObj	= billsArr.getJSONObject(i);
					// Gson fills the Bill from the same object, and its references are then set
					// from the Configurable entries built below.
					bill 	= gson.fromJson(billObj.toString(), RetFetchBillStateResponseDto.Bill.class);
					ArrayList<RetFetchBillStateResponseDto.Bill.Configurable> configurables=new ArrayList<>();
					String [] keys	= {"reference1","reference2","reference3","reference4","reference5"};
					// The loop stops at the first missing key, so a bill with reference1 and
					// reference3 but no reference2 gets one entry; at most five entries are added.
					for(int j=0;j<keys.length&&billObj.has(keys[j]);j++){
						RetFetchBillStateResponseDto.Bill.Configurable configurable=bill.new Configurable();
						try {
							// a reference that is not a JSON object is added unparsed
							String jsonStr = billObj.getString(keys[j]);
							JsonParser parser = new JsonParser();
							JsonObject json = parser.parse(jsonStr).getAsJsonObject();
							if (json.has("config")) {
								// configurables.size() equals j here, so reference1 gets position
								// 0, reference2 gets 1, and so on. A reference with both keys is
								// read as config, and one with neither stays an empty
								// Configurable.
								configurable.setConfig(getConfigDto(json, configurables.size()));
							} else if (json.has("validation")) {
								configurable.setValidation(getValidationDto(json));
							}
						}catch (Exception e){

						}

						configurables.add(configurable);

					}
					bill.setReferences(configurables);
					bills.add(bill);
				}
				biller.setBills(bills);
				billersMap.put(stateName,biller);
			}
			billers.setBillers(billersMap);
			Set<String> stateSet	= billersMap.keySet();
			ArrayList<String> states	= new ArrayList<>();
			for(String state:stateSet){
				states.add(state);
			}
			billers.setStateList(states);
			responseDTO.setBillers(billers);
			// Only a reply whose code is "0", in any letter case, is cached: the full JSON text
			// and the current day of the year are stored through AppUtils2.
			if(responseDTO.getCode()!=null&&responseDTO.getCode().equalsIgnoreCase("0")){
				AppUtils2.putString("statewiseBillersCatched",jsonResp.toString());
				AppUtils2.putInt(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),"catchedStatewiseBillerDAte");
			}
		} catch (Exception e) {
			// The failure is reported only through the inherited mCode, so the constructor still
			// completes normally.
			mCode = -1;
		}

	}

	public RetFetchBillStateResponseDto getResponseDTO() {
		return responseDTO;
	}

	public RetFetchBillStateResponse (Exception e) {
		super(e);
	}

	public RetFetchBillStateResponse(JSONObject jsonResp) {
		super(jsonResp);	
		parseJsonResponse(jsonResp);
	}
}
