/*
 * Keeps an integer kind and two untyped slots, first and second, and each method casts those slots
 * to the types it needs, so a method only works on an instance whose constructor or kind filled
 * the slots that way. The largest group searches a PixelMatrix for a QR alignment pattern and
 * estimates module size by walking pixel lines with sizeOfLine, which calculateModuleSize and
 * estimateModuleSize build on. Other kinds release direct ByteBuffers through reflectively found
 * cleaner methods, decode a byte range through a reused 500-char buffer, and save and restore
 * renderer properties in a HashMap keyed by property id. The rest combine two handlers, mappers or
 * dispatchers, collect text items, report picker spinner changes to React Native, and pass
 * locations or error maps on to a stored delegate or callback.
 */
package app.imaging;

import android.graphics.SurfaceTexture;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import accountradio.AccountRadioListener;

import accountsummary.AccountSummaryObserver;

import app.api.request.ResponseDispatcher;
import org.codehaus.stax2.typed.Base64Variant;
import app.function.BiAction;
import app.function.Mapper;
import app.maps.listeners.LocationChangeListenerProxy;
import app.rn.modules.NativeModulePackage;
import app.rn.modules.PickerState;

import bits.PixelMatrix;

import callbacks.PointCallback;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.zxing.NotFoundException;
import com.henninghall.date_picker.ui.SpinnerState;
import com.itextpdf.layout.renderer.l;
import com.itextpdf.text.Font;
import com.reactnativecommunity.picker.c_2;
import com.reactnativecommunity.picker.d_2;

import common.FontFace;
import common.LocationSourceHolder;

import decoding.CharDecoder;

import denominations.DenominationAdapter;

import detector.AlignmentCandidate;
import detector.AlignmentSearch;
import detector.PatternPoint;

import handlers.BackPressHandler;
import handlers.BiometricFragment;
import handlers.ClickListener;
import handlers.ClickTarget;
import handlers.HandlerKey;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import labels.Label;

import props.PickerProps;

import spinner.SpinningSource;

import styling.FetchFirmwareUpdateCoroutine;
import styling.ShapeStyle;

import tokens.TokenStore;

import tracking.LocationTracker;

/**
 * Shared holder whose behaviour depends on {@link #kind}; {@link #first} and {@link #second}
 * hold the state used by that kind.
 */
public class TypedHolder implements AccountRadioListener, AccountSummaryObserver, d_2, c_2, OnSuccessListener, BiAction, BiometricFragment, BackPressHandler {
   /**
    * Chooses what the int-only constructor allocates, and which branch release and toString take.
    */
   public int kind;
   public Object first;
   public Object second;

   /**
    * Allocates kind-specific scratch state; kinds without a case leave both slots null.
    */
   public TypedHolder(int kind) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException {
      this.kind = kind;
      switch (kind) {
         case 6:
            this.first = new float[9];
            this.second = new float[3];
            return;
         case 9:
            this.first = new ArrayList<>();
            this.second = null;
            return;
         case 16: {
            this.first = new int[23];
            int[] dimensions = {3, 13};
            // Array.newInstance with dimensions {3, 13} builds an int[3][13], so second holds
            // three rows of 13 ints.
            this.second = (int[][]) Array.newInstance(int.class, dimensions);
            return;
         }
         case 17: {
            this.first = new int[4];
            DenominationAdapter[] adapters = new DenominationAdapter[2];
            this.second = adapters;
            adapters[0] = new DenominationAdapter();
            adapters[1] = new DenominationAdapter();
            return;
         }
         case 20:
            // cleaner lookup through sun.nio.ch.DirectBuffer
            this.second = Class.forName("sun.misc.Cleaner").getMethod("clean");
            // release uses these for kind 20: first gets a buffer's cleaner, second runs it.
            this.first = Class.forName("sun.nio.ch.DirectBuffer").getMethod("cleaner");
            return;
         case 21: {
            // Unsafe.invokeCleaner, available on newer runtimes
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            // theUnsafe is static, so the field is read with a null receiver after setAccessible
            // lifts the private check.
            this.first = unsafeField.get(null);
            this.second = unsafeClass.getMethod("invokeCleaner", ByteBuffer.class);
            return;
         }
         case 22:
            // decodeString uses this 500-char array as its read buffer for each pass.
            this.first = new char[500];
            this.second = new LocationTracker(10);
            return;
         default:
            return;
      }
   }

   /**
    * Short-circuit OR, so second is asked only when first does not match.
    */
   @Override
   public final boolean matches(HandlerKey key) {
      return ((BackPressHandler)this.first).matches(key) || ((BackPressHandler)this.second).matches(key);
   }

   /**
    * Maps value v to the entry second(v) -> first(v) in the target map; a key that is already
    * present is overwritten by Map.put.
    */
   @Override
   public final void accept(Object target, Object value) {
      ((Map)target).put(((Mapper)this.second).apply(value), ((Mapper)this.first).apply(value));
   }

   /**
    * Only second receives the fallback: when first matches, first.find answers and the fallback is
    * not used.
    */
   @Override
   public final Object resolve(HandlerKey key, Object fallback) {
      if (((BackPressHandler)this.first).matches(key)) {
         return ((BackPressHandler)this.first).find(key);
      }
      return ((BackPressHandler)this.second).resolve(key, fallback);
   }

   /**
    * Same first-then-second order as resolve, without a fallback.
    */
   @Override
   public final Object find(HandlerKey key) {
      if (((BackPressHandler)this.first).matches(key)) {
         return ((BackPressHandler)this.first).find(key);
      }
      return ((BackPressHandler)this.second).find(key);
   }

   /**
    * An item that already has a font face is stored unchanged; otherwise a copy is stored with a
    * resolved face and a normalized style.
    */
   public final void addTextItem(FetchFirmwareUpdateCoroutine item) {
      FontFace face = item.fontFace;
      if (face != null) {
         ((ArrayList)this.first).add(item);
         return;
      }

      FontFace resolvedFace = item.resolveFontFace(true);
      float size = item.size;
      int style = item.style;
      // A style of -1 becomes 0, the base value for the bit clearing below.
      if (style == -1) {
         style = 0;
      }

      // face is null whenever execution reaches this point, because the non-null case returned
      // above.
      if (face == null) {
         Font.FontFamily symbol = Font.FontFamily.SYMBOL;
         Font.FontFamily family = item.family;
         if (family != symbol && family != Font.FontFamily.ZAPFDINGBATS) {
            // drop the two lowest style bits for ordinary font families
            style &= ~3;
         }
      }

      // The rebuilt item keeps the original size and shape style.
      ShapeStyle shapeStyle = item.shapeStyle;
      FetchFirmwareUpdateCoroutine resolvedItem = new FetchFirmwareUpdateCoroutine(resolvedFace, size, style, shapeStyle);
      ((ArrayList)this.first).add(resolvedItem);
   }

   /**
    * Each direction measures a run through the pattern, and dividing by 7 spreads it over seven
    * modules. Example: forward 70 and backward 84 give (70 + 84) / 14 = 11. If one is NaN the
    * other alone is used; if both are NaN the result is NaN.
    */
   public final float estimateModuleSize(PatternPoint pattern, PatternPoint otherPattern) {
      int fromX = (int)pattern.x;
      int fromY = (int)pattern.y;
      int toX = (int)otherPattern.x;
      int toY = (int)otherPattern.y;
      float forward = this.calculateModuleSize(fromX, fromY, toX, toY);
      float backward = this.calculateModuleSize((int)otherPattern.x, toY, (int)pattern.x, fromY);
      if (Float.isNaN(forward)) {
         return backward / 7.0F;
      }
      if (Float.isNaN(backward)) {
         return forward / 7.0F;
      }
      return (forward + backward) / 14.0F;
   }

   /**
    * Kind 20 asks DirectBuffer.cleaner for the buffer's cleaner and calls clean only if one
    * exists; every other kind calls Unsafe.invokeCleaner(buffer) on the stored Unsafe instance.
    */
   public final void release(ByteBuffer buffer) throws IllegalAccessException, InvocationTargetException {
      switch (this.kind) {
         case 20: {
            Object cleaner = ((Method)this.first).invoke(buffer);
            if (cleaner != null) {
               ((Method)this.second).invoke(cleaner);
            }
            return;
         }
         default:
            ((Method)this.second).invoke(this.first, buffer);
      }
   }

   /**
    * The decoder covers bytes[offset, offset + length). The first pass fills the shared char
    * array; output that fits is turned straight into a String, and longer output is built up chunk
    * by chunk. Example: 1200 decoded chars are read as 500, 500 and 200.
    */
   public final String decodeString(Base64Variant alphabet, byte[] bytes, int offset, int length) {
      ((LocationTracker)this.second).getClass();
      CharDecoder decoder = new CharDecoder(alphabet, bytes, offset, length + offset);
      char[] chars = (char[])this.first;
      int count = decoder.read(chars, 0, chars.length);
      String result;
      if (decoder.isDone()) {
         result = new String((char[])this.first, 0, count);
      } else {
         // The starting capacity is twice the buffer length, so two full chunks fit before the
         // builder grows.
         StringBuffer builder = new StringBuffer(((char[])this.first).length << 1);
         builder.append((char[])this.first, 0, count);

         // A do-while is used because the first read left the decoder unfinished, so at least one
         // more read is needed.
         do {
            char[] chunk = (char[])this.first;
            int read = decoder.read(chunk, 0, chunk.length);
            builder = builder.append((char[])this.first, 0, read);
         } while (!decoder.isDone());

         result = builder.toString();
      }

      return result;
   }

   /**
    * The callback fires at most once: after a call second is cleared, and later calls only log the
    * map.
    */
   public final void sendError(WritableMap map) {
      Callback callback = (Callback)this.second;
      if (callback == null) {
         Log.e(this.getClass().getSimpleName(), "tried to invoke null error callback -> " + map.toString());
         return;
      }
      callback.invoke(map);
      this.second = null;
   }

   /**
    * The search window is the estimate plus or minus allowanceFactor * moduleSize, clamped to the
    * image, and it must be at least three modules wide and high. Example: moduleSize 4 and factor
    * 4 give allowance 16; estimatedX 10 gives left 0 and regionWidth 26 on a wide image, which
    * passes the minimum of 12.
    */
   public final AlignmentCandidate locate(float moduleSize, float allowanceFactor, int estimatedX, int estimatedY) throws NotFoundException {
      int allowance = (int)(allowanceFactor * moduleSize);
      int left = Math.max(0, estimatedX - allowance);
      int regionWidth = Math.min(((PixelMatrix)this.first).width - 1, estimatedX + allowance) - left;
      float minSize = 3.0F * moduleSize;
      if (regionWidth < minSize) {
         throw NotFoundException.c;
      }

      int top = Math.max(0, estimatedY - allowance);
      int regionHeight = Math.min(((PixelMatrix)this.first).height - 1, estimatedY + allowance) - top;
      if (regionHeight < minSize) {
         throw NotFoundException.c;
      }

      AlignmentSearch search = new AlignmentSearch((PixelMatrix)this.first, left, top, regionWidth, regionHeight, moduleSize, (PointCallback)this.second);
      int searchWidth = search.width;
      int startX = search.startX;
      int maxX = searchWidth + startX;
      int searchHeight = search.height;
      int middleY = searchHeight / 2 + search.startY;
      int[] stateCount = new int[3];
      AlignmentCandidate candidate;

      for (int row = 0; row < searchHeight; row++) {
         // rows alternate below and above the middle row
         int y = ((row & 1) == 0 ? (row + 1) / 2 : -((row + 1) / 2)) + middleY;
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;
         int x = startX;
         PixelMatrix image;
         // Skips leading unset pixels so each row's counting starts on a set pixel.
         while (true) {
            image = search.image;
            if (x >= maxX || image.isSet(x, y)) {
               break;
            }
            x++;
         }

         // stateCount holds an unset run, a set run and an unset run. A set pixel after the second
         // unset run tests the ratios, then shifts the counts left so the pixel starts a new set
         // run.
         int state = 0;
         for (; x < maxX; x++) {
            if (image.isSet(x, y)) {
               if (state == 1) {
                  stateCount[1]++;
               } else if (state == 2) {
                  if (search.crossCheckRatios(stateCount)) {
                     candidate = search.tryCenter(y, x, stateCount);
                     if (candidate != null) {
                        return candidate;
                     }
                  }
                  stateCount[0] = stateCount[2];
                  stateCount[1] = 1;
                  stateCount[2] = 0;
                  state = 1;
               } else {
                  state++;
                  stateCount[state]++;
               }
            } else {
               if (state == 1) {
                  state++;
               }
               stateCount[state]++;
            }
         }

         // A pattern that touches the right edge of the window is tested here, with maxX as its
         // end column.
         if (search.crossCheckRatios(stateCount)) {
            candidate = search.tryCenter(y, maxX, stateCount);
            if (candidate != null) {
               return candidate;
            }
         }
      }

      // When no row returned a match at once, the first candidate recorded by the search is used;
      // an empty list throws.
      ArrayList candidates = search.candidates;
      if (candidates.isEmpty()) {
         throw NotFoundException.c;
      }
      candidate = (AlignmentCandidate)candidates.get(0);
      return candidate;
   }

   /**
    * Work is done only when the spinning state has changed. The new state is stored, a
    * spinnerStateChange event carrying the state and the props id is sent to JS for the view, and
    * each listener's positive dialog button (index -1) is enabled only while idle.
    */
   public final void updateSpinner() {
      TokenStore store = (TokenStore)((com.google.firebase.concurrent.f_2)this.second).b;
      SpinnerState spinning;
      if (((SpinningSource)store.spinnerSource).isSpinning()) {
         spinning = SpinnerState.spinning;
      } else {
         spinning = SpinnerState.idle;
      }

      if (!spinning.equals((SpinnerState)store.spinnerState)) {
         store.spinnerState = spinning;
         String id = (String)((PickerProps)store.props).id.value;
         View view = (View)store.view;
         WritableMap map = Arguments.createMap();
         map.putString("spinnerState", spinning.toString());
         map.putString("id", id);
         NativeModulePackage.reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "spinnerStateChange", map);
         for (PickerState pickerState : (Set<PickerState>)store.listeners) {
            pickerState.getClass();
            boolean idle = spinning == SpinnerState.idle;
            pickerState.picker.dialog.getButton(-1).setEnabled(idle);
         }
      }
   }

   /**
    * The saved entry is removed, so a second call for the same property does nothing. Its flag b
    * decides whether q gets the property with saved.a or j gets the property alone.
    */
   public final void restoreProperty(int property) {
      l saved = (l)((HashMap)this.second).remove(Integer.valueOf(property));
      if (saved != null) {
         if (saved.b) {
            ((com.itextpdf.layout.renderer.b_2)this.first).q(property, saved.a);
         } else {
            ((com.itextpdf.layout.renderer.b_2)this.first).j(property);
         }
      }
   }

   // Walks the line with Bresenham's algorithm and measures a dark-light-dark run along it.
   public final float sizeOfLine(int fromX, int fromY, int toX, int toY) {
      // The loop steps along the axis with the larger change. Example: (0,0) to (3,10) is steep,
      // so y is the major axis.
      boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
      int majorFrom;
      int majorTo;
      int minorFrom;
      int minorTo;
      if (steep) {
         majorFrom = fromY;
         majorTo = toY;
         minorFrom = fromX;
         minorTo = toX;
      } else {
         majorFrom = fromX;
         majorTo = toX;
         minorFrom = fromY;
         minorTo = toY;
      }

      int majorDistance = Math.abs(majorTo - majorFrom);
      int minorDelta = minorTo - minorFrom;
      int minorDistance = Math.abs(minorDelta);
      // The error term starts at minus half the major distance, which rounds the minor coordinate
      // to the nearest pixel.
      int error = -majorDistance / 2;
      int minorStep = -1;
      int majorStep;
      if (majorFrom < majorTo) {
         majorStep = 1;
      } else {
         majorStep = -1;
      }
      if (minorFrom < minorTo) {
         minorStep = 1;
      }

      int majorLimit = majorTo + majorStep;
      int minor = minorFrom;
      int state = 0;
      for (int major = majorFrom; major != majorLimit; major += majorStep) {
         int pixelX = steep ? minor : major;
         int pixelY = steep ? major : minor;
         // state advances when the pixel's set value equals state == 1: an unset pixel in state 0,
         // a set one in state 1, and an unset one in state 2, which ends the walk. Example:
         // majorDiff 6 and minorDiff 8 return 10.
         boolean expectSet = state == 1;
         if (expectSet == ((PixelMatrix)this.first).isSet(pixelX, pixelY)) {
            if (state == 2) {
               int majorDiff = major - majorFrom;
               int minorDiff = minor - minorFrom;
               return (float)Math.sqrt(minorDiff * minorDiff + majorDiff * majorDiff);
            }
            state++;
         }

         error += minorDistance;
         if (error > 0) {
            // The walk stops when the minor coordinate would pass its target.
            if (minor == minorTo) {
               break;
            }
            minor += minorStep;
            error -= majorDistance;
         }
      }

      // If the line ran out while in state 2, the distance is counted to majorLimit, one step past
      // the end point.
      if (state == 2) {
         int majorDiff = majorLimit - majorFrom;
         return (float)Math.sqrt(minorDelta * minorDelta + majorDiff * majorDiff);
      }
      return Float.NaN;
   }

   // Measures the run in both directions from the start point, clamped to the image bounds.
   public final float calculateModuleSize(int fromX, int fromY, int toX, int toY) {
      float forward = this.sizeOfLine(fromX, fromY, toX, toY);
      int otherToX = fromX - (toX - fromX);
      int otherToY = 0;
      float scale;
      if (otherToX < 0) {
         scale = (float)fromX / (fromX - otherToX);
         otherToX = 0;
      } else {
         PixelMatrix image = (PixelMatrix)this.first;
         if (otherToX >= image.width) {
            scale = (float)(image.width - 1 - fromX) / (otherToX - fromX);
            otherToX = image.width - 1;
         } else {
            scale = 1.0F;
         }
      }

      float startY = fromY;
      // otherToY stays 0 when this value is negative, and scaleY then shortens the x offset as
      // well.
      int unclampedY = (int)(startY - (toY - fromY) * scale);
      float scaleY;
      if (unclampedY < 0) {
         scaleY = startY / (fromY - unclampedY);
      } else {
         PixelMatrix image = (PixelMatrix)this.first;
         if (unclampedY >= image.height) {
            scaleY = (float)(image.height - 1 - fromY) / (unclampedY - fromY);
            otherToY = image.height - 1;
         } else {
            otherToY = unclampedY;
            scaleY = 1.0F;
         }
      }

      return this.sizeOfLine(fromX, fromY, (int)((otherToX - fromX) * scaleY + fromX), otherToY) + forward - 1.0F;
   }

   // Detaches property 55 from the renderer, remembering its previous value.
   public final Float extractFontSize() {
      Float fontSize = ((com.itextpdf.layout.renderer.b_2)this.first).R(55);
      if (fontSize != null) {
         ((HashMap)this.second).put(55, new l(fontSize, ((com.itextpdf.layout.renderer.b_2)this.first).X(55)));
         ((com.itextpdf.layout.renderer.b_2)this.first).q(55, null);
      }

      return fontSize;
   }

   // Detaches the given property from the renderer, remembering its previous value.
   public final void saveProperty(int property) {
      Object value = ((com.itextpdf.layout.renderer.b_2)this.first).d(property);
      if (value != null) {
         ((HashMap)this.second).put(property, new l(value, ((com.itextpdf.layout.renderer.b_2)this.first).X(property)));
         ((com.itextpdf.layout.renderer.b_2)this.first).q(property, null);
      }
   }

   /**
    * A null location is ignored. Otherwise the location is written into a parcel and sent through
    * the holder's delegate, and a RemoteException is rethrown unchecked as RuntimeRemoteException.
    */
   @Override
   public final void onSuccess(Object result) {
      Location location = (Location)result;
      if (location != null) {
         LocationSourceHolder holder = (LocationSourceHolder)this.first;
         // getClass forces a NullPointerException here when first is null.
         holder.getClass();

         try {
            zza delegate = (LocationChangeListenerProxy)holder.delegate;
            Parcel parcel = delegate.zza();
            zzc.zzd(parcel, location);
            delegate.zzc(2, parcel);
         } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
         }
      }
   }

   /**
    * A listener passes when it scores above zero for second's target or for first's target; second
    * is checked first.
    */
   @Override
   public final boolean test(Object candidate) {
      ClickListener listener = (ClickListener)candidate;
      return listener.score((ClickTarget)((ResponseDispatcher)this.second).target) > 0
            || listener.score((ClickTarget)((ResponseDispatcher)this.first).target) > 0;
   }

   /**
    * Kind 7 shows its Label's text; every other kind uses Object's default.
    */
   @Override
   public final String toString() {
      switch (this.kind) {
         case 7:
            return ((Label)this.first).text;
         default:
            return super.toString();
      }
   }

   public TypedHolder(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   /**
    * second is left null.
    */
   public TypedHolder(Object first, int kind) {
      this.kind = kind;
      this.first = first;
   }

   public TypedHolder(Object second, Object first, int kind) {
      this.kind = kind;
      this.second = second;
      this.first = first;
   }

   /**
    * Kind 10 keeps either a SurfaceHolder in first or a SurfaceTexture in second, never both, and
    * null is rejected.
    */
   public TypedHolder(SurfaceHolder surfaceHolder) {
      this.kind = 10;
      if (surfaceHolder == null) {
         throw new IllegalArgumentException("surfaceHolder may not be null");
      } else {
         this.first = surfaceHolder;
      }
   }

   public TypedHolder(SurfaceTexture surfaceTexture) {
      this.kind = 10;
      if (surfaceTexture == null) {
         throw new IllegalArgumentException("surfaceTexture may not be null");
      } else {
         this.second = surfaceTexture;
      }
   }

   // Picks the Unsafe-based cleaner for kind 21 and the DirectBuffer-based one otherwise.
   public TypedHolder(int kind, int ignored) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException {
      // Every value except 21 becomes 20, so release always has a cleaner pair to call.
      this(kind != 21 ? 20 : 21);
   }

   /**
    * Kind 8 pairs a renderer with an empty map for saveProperty, extractFontSize and
    * restoreProperty.
    */
   public TypedHolder(com.itextpdf.layout.renderer.b_2 renderer) {
      this.kind = 8;
      this.second = new HashMap();
      this.first = renderer;
   }

   /**
    * Defaults to kind 6, with a 9-float array in first and a 3-float array in second.
    */
   public TypedHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException {
      this(6);
   }
}
