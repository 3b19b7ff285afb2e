/*
 * Holds a consent's auth mode and description, filled from JSON by Gson through the serialized
 * names and passed between components as a Parcelable.
 */
package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.TypedDtoCreator;

import com.google.gson.annotations.SerializedName;

public class ApyConsentDto implements Parcelable {
	@SerializedName("authMode")
	private String authMode;
	
	@SerializedName("description")
	private String description;
	
	public static final Creator<ApyConsentDto> CREATOR = (Creator) new TypedDtoCreator(11);
	
	public ApyConsentDto() {
	}
	
	/**
	 * Reads the fields in the order writeToParcel writes them, authMode first and then
	 * description; changing one order without the other swaps the values.
	 */
	public ApyConsentDto(Parcel in) {
		authMode = in.readString();
		description = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getAuthMode() {
		return authMode;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setAuthMode(String authMode) {
		this.authMode = authMode;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(authMode);
		dest.writeString(description);
	}
}
