/*
 * One selectable entry for SelectOptionActivity: a Parcelable header, an optional list of
 * Parcelable children and a module type string that decides what the activity returns when the
 * entry is picked. writeToParcel and the Parcel constructor must stay in step. The order is module
 * type, header class, header, child count and then, only for a nonzero count, child class and
 * list. The class objects are written so the reader can get class loaders for the generic header
 * and child types.
 */
package com.zalmevex.apblib.formbuilder.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import creators.NomineeParcelCreatorFactory;

public class OptionInfo<H extends Parcelable, C extends Parcelable>
  implements Parcelable
{
  public static final Parcelable.Creator<OptionInfo> CREATOR = new NomineeParcelCreatorFactory(21);
  /**
   * Starts empty so addChild works after the two-argument constructor. The three-argument
   * constructor and setChildList can replace it with null.
   */
  private ArrayList<C> mChildList = new ArrayList();
  private H mHeader;
  private String moduleType;
  
  public OptionInfo(Parcel parcel)
  {
    this.moduleType = parcel.readString();
    Class headerClass = (Class)parcel.readSerializable();
    this.mHeader = parcel.readParcelable(headerClass.getClassLoader());
    int childCount = parcel.readInt();
    if (childCount == 0)
    {
      this.mChildList = new ArrayList();
      return;
    }
    Class childClass = (Class)parcel.readSerializable();
    this.mChildList = new ArrayList(childCount);
    parcel.readList(this.mChildList, childClass.getClassLoader());
  }
  
  public OptionInfo(String moduleType, H header)
  {
    this.moduleType = moduleType;
    this.mHeader = header;
  }
  
  public OptionInfo(String moduleType, H mHeader, ArrayList<C> mChildList)
  {
    this.moduleType = moduleType;
    this.mHeader = mHeader;
    this.mChildList = mChildList;
  }
  
  public void addChild(C child)
  {
    this.mChildList.add(child);
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public ArrayList<C> getChildList()
  {
    return this.mChildList;
  }
  
  public H getHeader()
  {
    return this.mHeader;
  }
  
  public String getModuleType()
  {
    return this.moduleType;
  }
  
  public void setChildList(ArrayList<C> childList)
  {
    this.mChildList = childList;
  }
  
  public void setHeader(H header)
  {
    this.mHeader = header;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.moduleType);
    // The header must be non-null here, because its class is written before it.
    parcel.writeSerializable(this.mHeader.getClass());
    parcel.writeParcelable(this.mHeader, flags);
    if ((this.mChildList == null) || (this.mChildList.size() == 0))
    {
      // A null or empty child list is written as count 0 and is read back as an empty list, not
      // null.
      parcel.writeInt(0);
      return;
    }
    parcel.writeInt(this.mChildList.size());
    // Only the first child's class is recorded, and its class loader is used to read back the
    // whole list.
    parcel.writeSerializable(((Parcelable)this.mChildList.get(0)).getClass());
    parcel.writeList(this.mChildList);
  }
  
  public static enum ModuleType
  {
     BRANCH("branch"),
     OPTION("option"),
     STATE("state"),
     BANK("bank"),
     BILLERREFRENCEVALUE("refvalue");
    
    String module;
    
    private ModuleType(String module)
    {
      this.module = module;
    }
    
    /**
     * Maps a lowercase module key back to its constant. Any unknown key becomes OPTION, and a null
     * key throws NullPointerException from the string switch.
     */
    public static OptionInfo.ModuleType toClassType(String module)
    {
      switch (module) {
         case "state": return STATE;
         case "bank": return BANK;
         case "refvalue": return BILLERREFRENCEVALUE;
         case "branch": return BRANCH;
        default:
          return OPTION;
      }

    }
    
    public String toString()
    {
      return this.module;
    }

     public interface Module {
       String branch = "branch";
       String option = "option";
       String state = "state";
       String bank = "bank";
       String refvalue = "refvalue";
     }
  }
}
