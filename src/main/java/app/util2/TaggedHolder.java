/*
 * A holder with three untyped slots whose meaning depends on the integer kind each constructor
 * sets. Depending on kind, the slots hold grouping functions for accept, an image view and layout
 * swapped by showBitmap, a run of alternating text and number parts built by appendText and
 * appendNumber, a location client and request, or the application objects queried for React Native
 * state. Each method casts the slots to the types it expects, so calling one that does not match
 * the instance's kind throws ClassCastException.
 */
package app.util2;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.valtarix.MainApplication;

import app.util.CommonUtils2;
import app.function.BiAction;
import app.function.Mapper;

import imaging.BitmapCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TaggedHolder implements BitmapCallback, BiAction {

   public Object primary;
   public Object secondary;
   public Object tertiary;
   /**
    * Selects the slot layout; toString checks it only for kind 12.
    */
   public int kind;


   public TaggedHolder(int kind) {
      this.kind = kind;
      // Kind 13 needs its parts list before appendText or appendNumber can run; kinds other than 1
      // and 13 leave every slot null.
      switch(kind) {
         case 1:
            this.primary = new HashMap();
            this.secondary = new HashMap();
            this.tertiary = new HashMap();
            return;
         case 13:
            this.secondary = new ArrayList();
            return;
         default:
            return;
      }

   }

   /**
    * The second argument is ignored, so all three slots stay null.
    */
   public TaggedHolder(int kind, int unused) {
      this.kind = kind;
   }

   public TaggedHolder(int kind, Object first, Object second, Object third) {
      this.kind = kind;
      this.primary = first;
      this.secondary = second;
      this.tertiary = third;
   }

   /**
    * Fills the same slots as the other four-argument constructor, only taking the tertiary value
    * first.
    */
   public TaggedHolder(Object third, Object first, Object second, int kind) {
      this.kind = kind;
      this.tertiary = third;
      this.primary = first;
      this.secondary = second;
   }

   public TaggedHolder(Paint paint) {
      this.kind = 8;
      ArrayList paths = new ArrayList();
      this.primary = paths;
      this.secondary = new int[256][];
      this.tertiary = paint;
      paths.add(new Path());
   }

   public TaggedHolder(Context context) {
      this.kind = 20;
      FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
      this.primary = client;
      LocationRequest request = LocationRequest.create();
      this.secondary = request;
      // Priority 100 is the library's high-accuracy level, and the update interval is 5000 ms, so
      // five seconds.
      request.setPriority(100);
      ((LocationRequest)this.secondary).setInterval(5000L);
   }

   public TaggedHolder(MainApplication mainApplication, Application application) {
      this.kind = 17;
      this.tertiary = mainApplication;
      this.primary = application;
   }

   public TaggedHolder(String text) {
      this.kind = 13;
      this.secondary = new ArrayList();
      this.appendText(text);
   }

   /**
    * INVISIBLE hides the layout but keeps its space, so the view does not shift when the image
    * appears.
    */
   @Override
   public final void showBitmap(Bitmap bitmap) {
      ((ImageView)this.primary).setImageBitmap(bitmap);
      ((ImageView)this.primary).setVisibility(View.VISIBLE);
      ((RelativeLayout)this.secondary).setVisibility(View.INVISIBLE);
   }

   /**
    * Each item goes into a group in the target map: tertiary maps it to a key, primary creates the
    * group on the key's first use, and secondary maps the item to the stored value. For example,
    * "apple" and "avocado" keyed by first letter create one group under 'a' holding both.
    */
   @Override
   public final void accept(Object target, Object item) {
      Map groups = (Map)target;
      Object key = ((Mapper)this.tertiary).apply(item);
      Collection group = (Collection)groups.get(key);
      if(group == null) {
         group = (Collection)((Mapper)this.primary).apply(key);
         groups.put(key, group);
      }

      group.add(((Mapper)this.secondary).apply(item));
   }

   @Override
   public final String toString() {
      switch(this.kind) {
         case 12:
            return this.primary.toString();
         default:
            return super.toString();
      }
   }

   public final void appendText(String text) {
      // Empty text is skipped, so it never breaks a run of numbers.
      if(text.length() > 0) {
         String current = (String)this.primary;
         // Text following text merges into the last list element: "ab" then "c" leaves one element
         // "abc", not two.
         if(current != null) {
            current = CommonUtils2.appendTwoStrings(new StringBuilder(), (String)this.primary, text);
            this.primary = current;
            List parts = (List)this.secondary;
            parts.set(parts.size() - 1, current);
         } else {
            this.primary = text;
            ((List)this.secondary).add(text);
         }

         // Clearing the running number makes the next appendNumber start a new element.
         this.tertiary = null;
      }

   }

   public final void appendNumber(float amount) {
      if(amount != 0.0F) {
         Float last = (Float)this.tertiary;
         if(last != null) {
            Float sum = Float.valueOf(last.floatValue() + amount);
            this.tertiary = sum;
            // Numbers that cancel drop their element: 2.5 then -2.5 sums to zero, so the element
            // is removed and the next number starts fresh.
            if(sum.floatValue() != 0.0F) {
               List parts = (List)this.secondary;
               parts.set(parts.size() - 1, (Float)this.tertiary);
            } else {
               List parts = (List)this.secondary;
               parts.remove(parts.size() - 1);
               this.tertiary = null;
            }
         } else {
            Float number = Float.valueOf(amount);
            this.tertiary = number;
            ((List)this.secondary).add(number);
         }

         // Clearing the current text makes the next appendText add a new element instead of
         // merging.
         this.primary = null;
      }

   }

   /**
    * Returns null when the last part appended was a number.
    */
   public final String getStringValue() {
      Object value = this.primary;
      String text;
      if(value != null) {
         text = value.toString();
      } else {
         text = null;
      }

      return text;
   }

   /**
    * Only the kind 17 constructor puts a MainApplication in tertiary.
    */
   public final boolean hasInstance() {
      return ((MainApplication)this.tertiary).getReactNativeHost().hasInstance();
   }

   /**
    * Built lazily by the application's React Native host on first call and then cached, so its
    * packages are registered only once.
    */
   public final ReactInstanceManager getReactInstanceManager() {
      return ((MainApplication)this.tertiary).getReactNativeHost().getReactInstanceManager();
   }
}
