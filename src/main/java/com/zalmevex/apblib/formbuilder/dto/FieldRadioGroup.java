/*
 * Form field for a radio group whose options are not stored separately. They are decoded on demand
 * from the field's value string, a JSON array of RadioButtonData entries, and cached in
 * lstRadioButtonData. The chosen option is kept as an index that starts at -1 until
 * setSelectedRadioIndex is called. Parceling goes entirely through Field.
 */
package com.zalmevex.apblib.formbuilder.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FieldRadioGroup extends Field {

	public static final Parcelable.Creator<FieldRadioGroup> CREATOR = new Parcelable.Creator<FieldRadioGroup>() {
		@Override
		public FieldRadioGroup createFromParcel(final Parcel source) {
			return new FieldRadioGroup(source);
		}

		@Override
		public FieldRadioGroup[] newArray(final int size) {
			return new FieldRadioGroup[size];
		}
	};

	private List<RadioButtonData> lstRadioButtonData;

	/**
	 * Stays -1 until a selection is stored, and setSelectedRadioIndex does no range check against
	 * the list size.
	 */
	private int selectedRadioIndex = -1;

	public FieldRadioGroup(Parcel parcel) {
		super(parcel);
	}

	public FieldRadioGroup() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public List<RadioButtonData> getRadioButtonDataList() {
		// Parses again whenever the cache is null or empty, so a value that decodes to no entries
		// is parsed on every call.
		if (lstRadioButtonData == null || lstRadioButtonData.size() == 0) {
			// Removes every backslash before parsing, so an escaped value like
			// [{\"label1\":\"A\"}] becomes [{"label1":"A"}]. Malformed JSON makes Gson throw.
			String jsonString = getValue().replaceAll("\\\\", "");
			Type listType = new TypeToken<List<RadioButtonData>>() {
			}.getType();
			Gson gson = new Gson();
			lstRadioButtonData = gson.fromJson(jsonString, listType);
			// Gson returns null for an empty string, so this fallback keeps the method from
			// returning null.
			if (lstRadioButtonData == null) {
				lstRadioButtonData = new ArrayList<RadioButtonData>();
			}
		}
		return lstRadioButtonData;
	}

	public int getSelectedRadioIndex() {
		return this.selectedRadioIndex;
	}

	public void setSelectedRadioIndex(int selectedRadioIndex) {
		this.selectedRadioIndex = selectedRadioIndex;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * One radio option as mapped by Gson from the JSON keys named in the annotations. isDisabled
	 * is kept as a string and is not turned into a boolean.
	 */
	public static class RadioButtonData {
		@SerializedName("isDisabled")
		private String isDisabled;
		@SerializedName("label1")
		private String label1;
		@SerializedName("label2")
		private String label2;
		@SerializedName("label3")
		private String label3;

		public String getIsDisabled() {
			return isDisabled;
		}

		public String getLabel1() {
			return label1;
		}

		public String getLabel2() {
			return label2;
		}

		public String getLabel3() {
			return label3;
		}

		public void setIsDisabled(String isDisabled) {
			this.isDisabled = isDisabled;
		}

		public void setLabel1(String label1) {
			this.label1 = label1;
		}

		public void setLabel2(String label2) {
			this.label2 = label2;
		}

		public void setLabel3(String label3) {
			this.label3 = label3;
		}


	}
}
