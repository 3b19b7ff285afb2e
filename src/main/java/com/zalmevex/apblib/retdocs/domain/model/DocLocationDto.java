/*
 * Gson-mapped holder for a document type and its latitude and longitude, all kept as strings and
 * set only through setters.
 */
package com.zalmevex.apblib.retdocs.domain.model;

import com.google.gson.annotations.SerializedName;

public final class DocLocationDto {
  /**
   * The serialized key names are fixed here, so renaming a field does not change the JSON.
   */
  @SerializedName("docType")
  String docType;

  @SerializedName("latitude")
  String latitude;

  @SerializedName("longitude")
  String longitude;

  public final void setDocType(String s) {
    docType = s;
  }

  public final void setLatitude(String s) {
    latitude = s;
  }

  public final void setLongitude(String s) {
    longitude = s;
  }
}
