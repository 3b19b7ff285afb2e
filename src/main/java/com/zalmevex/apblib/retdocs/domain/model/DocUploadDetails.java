package com.zalmevex.apblib.retdocs.domain.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of a document upload: the reference it belongs to and where the retailer stood.
 * Coordinates travel as strings, as in DocLocationDto.
 */
public final class DocUploadDetails {
  @SerializedName("referenceId")
  String referenceId;
  @SerializedName("latitude")
  String latitude;
  @SerializedName("longitude")
  String longitude;
  public final void setReferenceId(String s) {
    referenceId = s;
  }
  public final void setLatitude(String s) {
    latitude = s;
  }
  public final void setLongitude(String s) {
    longitude = s;
  }
}
