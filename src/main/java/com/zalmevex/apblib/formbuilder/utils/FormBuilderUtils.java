/*
 * Static helpers for the form builder. They map short codes to FormConstants.TYPE and FIELD_LAYOUT
 * values, convert between Bundles and maps of Parcelables, pick a date display format, title-case
 * text and size a ListView to fit all of its rows. No method keeps state between calls. The only
 * shared values are the date format strings, read from resources when the class loads.
 */
package com.zalmevex.apblib.formbuilder.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import com.zalmevex.apblib.util.ResourceUtils;
import com.pridelor.merchant.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FormBuilderUtils
{
   public static final String CURRENT_DATE = "CURRENT";
   /**
    * Read from resources at class load, so resources must be reachable before this class is first
    * used. Both format fields come from the same string resource.
    */
   public static final String defaultDateFormat = ResourceUtils.getString(R.string.date_format_4);
   public static final String dateConfigFormat = ResourceUtils.getString(R.string.date_format_4);

   /**
    * Copies every Bundle entry into a map under the same key and casts each value to clazz. A
    * value of another type makes clazz.cast throw ClassCastException, while a null value stays
    * null in the map.
    */
   public static <T extends Parcelable> Map<String, T> fromBundle(Bundle bundle, Class<T> clazz)
   {
      HashMap<String, Object> results = new HashMap<>();
      for (String key : bundle.keySet()) {
         results.put(key, clazz.cast(bundle.getParcelable(key)));
      }
      return (Map<String, T>) (Map) results;
   }

   public static String getDisplayFormat(String format)
   {
      if (!TextUtils.isEmpty(format)) {
         return format;
      }
      return defaultDateFormat;
   }

   public static FormConstants.FIELD_LAYOUT getFieldLayout(String fieldLayout)
   {
      String layout;
      // Null means LIST. Other input is trimmed but matched case-sensitively, so " two_column "
      // becomes "two_column", matches nothing and also yields LIST.
      if (fieldLayout == null)
         layout = "LIST";
         else
          layout = fieldLayout.trim();
      switch (layout){
         case "HEADERS":
            return FormConstants.FIELD_LAYOUT.HEADERS;
         case "LIST":
            return FormConstants.FIELD_LAYOUT.LIST;
         case "THREE_COLUMN":
            return FormConstants.FIELD_LAYOUT.THREE_COLUMN;
         case "TWO_COLUMN":
            return FormConstants.FIELD_LAYOUT.TWO_COLUMN;
         default:
            return FormConstants.FIELD_LAYOUT.LIST;
      }
   }

   public static FormConstants.TYPE getInputType(String inputType)
   {
      // Null is treated as "AN" and so maps to TEXT, as does any unknown code. Matching is exact
      // after trimming, so " SD " gives SEARCHABLE_DROPDOWN but "sd" gives TEXT.
      if (inputType == null)
         inputType = "AN";
      inputType = inputType.trim();
      switch(inputType){
         case "AN": return FormConstants.TYPE.TEXT;
         case "N": return FormConstants.TYPE.NUMERIC;
         case "RM": return FormConstants.TYPE.RECEIPT_MODE;
         case "SAN": return FormConstants.TYPE.SEARCHABLE_TEXT;
         case "SN": return FormConstants.TYPE.SEARCHABLE_NUMERIC;
         case "SD": return FormConstants.TYPE.SEARCHABLE_DROPDOWN;
         case "D": return FormConstants.TYPE.DROPDOWN;
         case "CAL": return FormConstants.TYPE.CALENDER;
         case "PWD": return FormConstants.TYPE.PASSWORD;
         case "SSN": return FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC;
         case "PWDN": return FormConstants.TYPE.PASSWORD_NUMERIC;
         case "SSAN": return FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT;
         case "RG": return FormConstants.TYPE.RADIOGROUP;
         case "RDB": return FormConstants.TYPE.RADIO;
         case "SUBMIT": return FormConstants.TYPE.SUBMIT;
         case "IFETCH": return FormConstants.TYPE.ITERATIVE_FETCH;
         case "FETCH": return FormConstants.TYPE.FETCH;
         case "CG": return FormConstants.TYPE.CHECKBOXGROUP;
         case "CHK": return FormConstants.TYPE.CHECKBOX;
         case "DP": return FormConstants.TYPE.DENOMINATION;
         case "CAG": return FormConstants.TYPE.CALCULATIVEGROUP;
         case "DECLARATION": return FormConstants.TYPE.CHECKBOX_DESC;
         case "DENIAL_MSG": return FormConstants.TYPE.DENIAL_MSG;
         case "DENIALFETCH": return FormConstants.TYPE.DENIALFETCH;
         default:
            return FormConstants.TYPE.TEXT;
      }
   }

   /**
    * Sets the ListView height to the sum of all row heights plus dividers, so every row fits
    * without the list scrolling. A null adapter leaves the layout untouched.
    */
   public static void getListViewSize(ListView listView)
   {
      Adapter adapter = listView.getAdapter();
      if (adapter == null) {
         return;
      }
      int i = 0;
      for (int j = 0; j < adapter.getCount(); j++)
      {
         View itemView = adapter.getView(j, null, listView);
         // A measure spec of 0 means UNSPECIFIED with size 0, so each freshly created row view
         // reports its natural height.
         itemView.measure(0, 0);
         i += itemView.getMeasuredHeight();
      }
      ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
      // Dividers sit only between rows, hence count minus one, clamped at 0 for an empty list.
      // Three rows of 40 px with a 2 px divider give 120 + 2 * 2 = 124.
      layoutParams.height = (i + listView.getDividerHeight() * Math.max(0, -1 + adapter.getCount()));
      listView.setLayoutParams(layoutParams);
   }

   public static Bundle toBundle(Map<String, ? extends Parcelable> map)
   {
      Bundle bundle = new Bundle();
      Iterator iterator = map.keySet().iterator();
      while (iterator.hasNext())
      {
         String key = (String)iterator.next();
         bundle.putParcelable(key, (Parcelable)map.get(key));
      }
      return bundle;
   }

   /**
    * Title-cases the first non-whitespace character of each word, lowercases the rest and keeps
    * all whitespace as is. For example, "hELLO  wORLD" becomes "Hello  World", and null in gives
    * null out.
    */
   public static String toTitleCase(String text)
   {
      if (text == null)
       return null;
      boolean capitalizeNext = true;
      StringBuilder builder = new StringBuilder(text);
      int length = builder.length();
      int j = 0;
      while (j < length)
      {
         char c = builder.charAt(j);
         if (capitalizeNext)
         {
            if (!Character.isWhitespace(c))
            {
               capitalizeNext = false;
               builder.setCharAt(j, Character.toTitleCase(c));
            }
         }
         else if (Character.isWhitespace(c))
         {
            capitalizeNext = true;
         }
         else
         {
            builder.setCharAt(j, Character.toLowerCase(c));
         }
         j++;
      }
      return builder.toString();
   }
}
