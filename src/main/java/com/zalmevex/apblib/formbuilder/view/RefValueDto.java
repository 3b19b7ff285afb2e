/*
 * Pairs a display value with its reference id and carries both through a Parcel. writeToParcel and
 * the Parcel constructor use the same order, value first and then id, and swapping either one
 * would mix up the two fields.
 */
package com.zalmevex.apblib.formbuilder.view;

import android.os.Parcel;
import android.os.Parcelable;

import creators.NomineeParcelCreatorFactory;

public class RefValueDto
  implements Parcelable
{
  public static final Parcelable.Creator<RefValueDto> CREATOR = new NomineeParcelCreatorFactory(22);
  private String refId;
  private String refValue;
  
  public RefValueDto(Parcel parcel)
  {
    this.refValue = parcel.readString();
    this.refId = parcel.readString();
  }
  
  public RefValueDto(String refValue, String refId)
  {
    this.refValue = refValue;
    this.refId = refId;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public String getRefId()
  {
    return this.refId;
  }
  
  public String getRefValue()
  {
    return this.refValue;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.refValue);
    parcel.writeString(this.refId);
  }
}
