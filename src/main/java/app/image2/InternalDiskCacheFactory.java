package app.image2;

import android.content.Context;
import android.support.v4.media.l;

/** Creates the disk cache in the "image_manager_disk_cache" folder of the internal cache directory. */
public final class InternalDiskCacheFactory extends DiskCacheFactory {
  /**
   * @param context The context to use to access the internal cache directory.
   */
  public InternalDiskCacheFactory(Context context) {
    // The folder lives under getCacheDir(), so the system may clear it when storage runs low.
    super(new l(20, context, "image_manager_disk_cache"));
  }
}
