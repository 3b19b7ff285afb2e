package app.image2;

import load.Key2;

import com.bumptech.glide.load.engine.l;

import java.io.File;

/**
 * Maps keys to cache files. write fills the entry for a key through the supplied writer.
 */
public interface DiskCache {
    /**
     * Returns the cache file for the given key.
     *
     * @param key The key whose file will be returned.
     */
    File getFile(Key2 key);

    /**
     * Writes the cache entry for the given key using the given writer.
     *
     * @param key The key to use for the file.
     * @param writer The writer of the cache entry.
     */
    void write(Key2 key, l writer);
}
