package app.image2;

import android.content.Context;
import android.support.v4.media.l;

import app.journal.SizeLimitedDiskCache;

import java.io.File;

/** Creates a size-limited disk cache in a folder of the app's cache directory. */
public abstract class DiskCacheFactory {
    /**
     * 250 * 1024 * 1024 = 262,144,000 bytes, which still fits in an int.
     */
    protected static final int DISK_CACHE_SIZE = 250 * 1024 * 1024;

    public final long maxSize = DISK_CACHE_SIZE;
    public final l cacheLocation;

  /**
   * @param cacheLocation Holder of the context and of the name of the cache sub folder
   */
  public DiskCacheFactory(l cacheLocation) {
    this.cacheLocation = cacheLocation;
  }

  /**
   * Creates the disk cache, or returns null when the cache directory can't be used.
   *
   * @return The disk cache, or null.
   */
  public SizeLimitedDiskCache createDiskCache() {
    l holder = cacheLocation;
    Context context = (Context) holder.b;
    File cacheDir = context.getCacheDir();
    // Without a cache directory, no cache is created.
    if (cacheDir == null) {
      cacheDir = null;
    } else if (holder.c != null) {
      String subFolder = (String) holder.c;
      cacheDir = new File(cacheDir, subFolder);
    }
    File finalCacheDir = cacheDir;
    if (finalCacheDir == null) {
      return null;
    }
    // An existing directory is reused; otherwise it is created, and if that fails null is
    // returned.
    if (finalCacheDir.isDirectory() || finalCacheDir.mkdirs()) {
      return new SizeLimitedDiskCache(finalCacheDir, maxSize);
    }
    return null;
  }
}
