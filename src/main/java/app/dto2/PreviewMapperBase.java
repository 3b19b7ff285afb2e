/*
 * Base for classes that fill an android.graphics.Matrix from an image rectangle. It also offers a
 * static helper that builds a React Native error map, plus empty release and Glide hooks that
 * subclasses may override.
 */
package app.dto2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.pridelor.merchant.core.glide.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public abstract class PreviewMapperBase {
  public static WritableMap createErrorMap(int nsWaypoint, String errorMsg) {
    WritableMap map = Arguments.createMap();
    // Besides the code and an optional message, every map carries the four fixed constants 1 to 4
    // under their names.
    map.putInt("code", nsWaypoint);
    if (errorMsg != null) {
      map.putString("message", errorMsg);
    }

    map.putInt("PERMISSION_DENIED", 1);
    map.putInt("POSITION_UNAVAILABLE", 2);
    map.putInt("TIMEOUT", 3);
    map.putInt("ACTIVITY_NULL", 4);
    return map;
  }

  public abstract void fillMatrix(Matrix matrix, Rect rect, int tbyte, int rowBytes, float transWidth, float transHeight, float scaleX, float scaleY);

  public void release() {
  }

  public Matrix mapToMatrix(Matrix matrix, Rect imageRect, int tbyte, int rowBytes, float transWidth, float transHeight) {
    float imageWidth = (float)imageRect.width();
    float scaleX = (float)imageRect.height();
    // The two scales passed on are the rect width divided by tbyte and the rect height divided by
    // rowBytes. For example, a 200 by 100 rect with 50 and 25 gives 4 and 4. A zero divisor yields
    // infinity or NaN instead of throwing.
    this.fillMatrix(matrix, imageRect, tbyte, rowBytes, transWidth, transHeight, imageWidth / (float)tbyte, scaleX / (float)rowBytes);
    return matrix;
  }

  public boolean isNotGlideModule() {
    return !(this instanceof GlideModule);
  }

  public void configureGlide(Context context, Glide glide, Registry registry) {
  }
}
