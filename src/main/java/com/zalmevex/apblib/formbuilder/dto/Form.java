/*
 * Form built from a JSON response. The JSON constructor reads the form id and session id, then
 * turns each entry of the data array into a Field subclass chosen by its type. It attaches child
 * ids, validation and calendar start/end configs to each field and finally sorts the fields with
 * FieldOrderComparator. As a Parcelable, the form writes its Field list, form id, session id and
 * isDirectPay after the MetaResponse state. Two forms are equal when their raw form ids match, and
 * hashCode uses the same id.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.airbnb.lottie.FieldOrderComparator;
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.zalmevex.apblib.util.ApbLogger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Form extends MetaResponse {

	private static final String TAG = "Form";
	private String mFormId;
	private ArrayList<Field> mFields;
	private String mSessionId;
	private String isDirectPay;
	private String mType;
	public boolean submitted = false;

	public static final Parcelable.Creator<Form> CREATOR = new Parcelable.Creator<Form>() {

		@Override
        public Form createFromParcel(final Parcel source) {
			return new Form(source);
		}

		@Override
        public Form[] newArray(final int size) {
			return new Form[size];
		}
	};

	/**
	 * Leaves mFields null, so getFields() returns a fresh empty list for a form built from an
	 * exception.
	 */
	public Form(Exception e) {
		super(e);
	}

	public Form(Parcel source) {
		super(source);
		// The read order must match writeToParcel: fields, form id, session id, isDirectPay.
		this.mFields = source.createTypedArrayList(Field.CREATOR);
		this.mFormId = source.readString();
		mSessionId = source.readString();
		isDirectPay = source.readString();
	}

	/**
	 * To Create a Form object from JSON data
	 *
	 * @param root
	 *          JSON object
	 */
	public Form(JSONObject root) {
		super(root);
		Gson gson = new Gson();
		mFormId = root.optString("formId", "");
		mFields = new ArrayList<Field>();

		if (root.has("meta")) {
			try {
				String response = root.toString();
				JSONObject responseObject = new JSONObject(response);
				// This must run before the data loop, which copies mSessionId into fields whose
				// post key is "ccm". A missing sessionId gives an empty string from optString.
				mSessionId = responseObject.getJSONObject("meta").optString("sessionId");
			} catch (JSONException e) {
				ApbLogger.log(TAG, e.getMessage());
			}
		}

		if (root.has("data")) {
			try {
				JSONObject dataObject = null;
				// isDirectPay is read only when a data array is present, and it stays null
				// otherwise.
				isDirectPay = root.optString("isDirectPay","");
				JSONArray fieldArray = root.getJSONArray("data");
				int fieldArrayLength = fieldArray.length();
				FormConstants.TYPE inputType;
				for (int i = 0; i < fieldArrayLength; i++) {
					dataObject = fieldArray.optJSONObject(i);
					// The type string picks the concrete Field class. CHECKBOX and CHECKBOX_DESC
					// share FieldCheckBox2, the five searchable kinds share FieldSearchableText,
					// and any unlisted type falls back to FieldText.
					inputType = FormBuilderUtils.getInputType(dataObject
							.optString("type"));

					Field fields;

					switch (inputType) {
						case DROPDOWN:
							fields = gson.fromJson(dataObject.toString(),
									FieldDropDown.class);
							break;
						case SEARCHABLE_DROPDOWN:
						case SEARCHABLE_TEXT:
						case SPECIAL_SEARCHABLE_TEXT:
						case SEARCHABLE_NUMERIC:
						case SPECIAL_SEARCHABLE_NUMERIC:
							fields = gson.fromJson(dataObject.toString(),
									FieldSearchableText.class);
							break;
						case CHECKBOX:
							fields = gson.fromJson(dataObject.toString(),
									FieldCheckBox2.class);
							break;
						case RADIO:
							fields = gson.fromJson(dataObject.toString(),
									FieldRadioButton.class);
							break;
						case RADIOGROUP:
							fields = gson.fromJson(dataObject.toString(),
									FieldRadioGroup.class);
							break;
						case CHECKBOXGROUP:
							fields = gson.fromJson(dataObject.toString(),
									FieldCheckBoxGroup.class);
							break;
						case ITERATIVE_FETCH:
							fields = gson.fromJson(dataObject.toString(),
									FieldIterativeFetchGroup.class);
							break;
						case CALCULATIVEGROUP:
							fields = gson.fromJson(dataObject.toString(),
									FieldCalculativeGroup.class);
							break;
						case CHECKBOX_DESC:
							fields = gson.fromJson(dataObject.toString(),
									FieldCheckBox2.class);
							break;
						case DENOMINATION:
							fields = gson.fromJson(dataObject.toString(),
									DenominationDTO.class);
							break;
						default:
							fields = gson.fromJson(dataObject.toString(),
									FieldText.class);
					}


					ArrayList<String> childList = new ArrayList<>();

					try {
						// Accepts childId as an array or as a single value. An absent or non-array
						// childId makes optJSONArray return null, and the resulting
						// NullPointerException routes to the fallback below. For example,
						// ["7","9"] gives [7, 9], "7" gives [7], and "" or "-1" gives an empty
						// list.
						JSONArray childIdArray = dataObject.optJSONArray("childId");

						for (int j = 0; j < childIdArray.length(); j++) {
							childList.add(childIdArray.getString(j));
						}
					} catch (JSONException | NullPointerException e) {
						if (dataObject.has("childId") && !TextUtils.isEmpty(dataObject.optString("childId")) && !dataObject.optString("childId").equalsIgnoreCase("-1")) {
							childList.add(dataObject.optString("childId"));
						}
					}

					fields.setChildList(childList);


					FieldValidation fieldValidation;
					// A missing or non-object validation still gets a FieldValidation built from
					// an empty object, so every field has a non-null validation. The two calendar
					// configs below follow the same pattern.
					if (dataObject.optJSONObject("validation") != null && dataObject.optJSONObject("validation").toString().trim().length() > 0) {
						fieldValidation = new FieldValidation(dataObject.optJSONObject("validation"));
					} else {
						fieldValidation = new FieldValidation(new JSONObject());
					}
					fields.setValidation(fieldValidation);

					FieldDateConfig startFieldDateConfig;
					if (dataObject.optJSONObject("calStartDate") != null && dataObject.optJSONObject("calStartDate").toString().trim().length() > 0) {
						startFieldDateConfig = new FieldDateConfig(dataObject.optJSONObject("calStartDate"));
					} else {
						startFieldDateConfig = new FieldDateConfig(new JSONObject());
					}
					fields.setCalStartDate(startFieldDateConfig);

					FieldDateConfig endFieldDateConfig;
					if (dataObject.optJSONObject("calEndDate") != null && dataObject.optJSONObject("calEndDate").toString().trim().length() > 0) {
						endFieldDateConfig = new FieldDateConfig(dataObject
								.optJSONObject("calEndDate"));
					} else {
						endFieldDateConfig = new FieldDateConfig(new JSONObject());
					}
					fields.setCalEndDate(endFieldDateConfig);
					if(fields.getPostKey().equals("ccm")){
						fields.setSessionid(mSessionId);
					}
					mFields.add(fields);

				}
			} catch (Exception je) {
				// A failure in any entry ends the loop. Fields added before it are kept, later
				// entries are dropped, and sortField still runs afterwards.
				ApbLogger.logError(TAG, "Form() : "
						+ je.getMessage());
			}
		}
		sortField();
	}

	/**
	 * Sorts the field list.
	 */
	private void sortField() {
		// Sorts in place with a FieldOrderComparator built with this form and 1. It runs even when
		// no data array was present.
		Collections.sort(mFields, new FieldOrderComparator(this, 1));
	}

	@Override
	public boolean equals(Object o) {
		// Equality uses the raw, untrimmed form id rather than getFormId(). hashCode uses the same
		// field, so equal forms hash alike.
		return false
				|| o != null && o instanceof Form
				&& ((Form) o).mFormId.equals(this.mFormId);
	}

	public ArrayList<Field> getFields() {
		// Returns the live list when it is set, so edits through it change the form. The empty
		// fallback is a new list on each call, and edits to it are not kept.
		return mFields == null ? new ArrayList<Field>() : mFields;
	}

	public String getFormId() {
		return mFormId != null ? mFormId.trim() : "";
	}

	public String getSessionId() {
		return mSessionId == null ? "" : mSessionId;
	}

	public String getType() {
		return mType;
	}

	@Override
	public int hashCode() {
		return this.mFormId.hashCode();

	}

	public Boolean isCALLHEALTHForm() {
		// Compares the trimmed form id with "128". isTVSForm does the same with "51".
		return getFormId().equals("128") ? true : false;
	}

	public String isDirectPay() {
		return isDirectPay;
	}

	public boolean isSubmitted() {
		return this.submitted;
	}

	public Boolean isTVSForm() {
		return getFormId().equals("51") ? true : false;
	}

	public void setFields(ArrayList<Field> field) {
		// Appends rather than replaces, and null or empty input is ignored.
		if (field != null && field.size() > 0) {
			mFields.addAll(field);
		}
	}

	public void setSubmitted(boolean submitted) {
		this.submitted = submitted;
	}

	public void setType(String type) {
		mType = type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(mFields);
		dest.writeString(mFormId);
		dest.writeString(mSessionId);
		dest.writeString(isDirectPay);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
