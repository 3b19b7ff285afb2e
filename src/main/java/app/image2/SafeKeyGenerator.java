/*
 * Turns a key into a hex string of its message digest. getKey checks a 1000-entry LRU cache first
 * and computes on a miss. computeKey borrows a Digester from a pool, lets the key feed the digest,
 * hex-encodes the bytes and always returns the Digester.
 */
package app.image2;

import app.cacheutil.HashUtil;
import app.cacheutil.SizedLruCache;
import app.common2.CommonUtils2;
import load.Key2;
import app.pool.Pool;
import app.pool.Pools;

public final class SafeKeyGenerator {
  public final SizedLruCache keyCache = new SizedLruCache(1000L);
  public final Pool digesterPool = Pools.create(10, new android.support.v4.media.session.MergedLambdas(this, 9));

  public final String getKey(Key2 key) {
    String safeKey;
    synchronized (keyCache) {
      safeKey = (String) keyCache.get(key);
    }
    // Lookup and store take the lock separately, so two threads missing together may both compute;
    // the put also runs on a hit.
    if (safeKey == null) {
      safeKey = computeKey(key);
    }
    synchronized (keyCache) {
      keyCache.put(key, safeKey);
    }
    return safeKey;
  }

  public final String computeKey(Key2 key) {
    Object pooled = digesterPool.acquire();
    CommonUtils2.requireNonNull(pooled);
    Digester digester = (Digester) pooled;
    try {
      key.updateDiskCacheKey(digester.digest);
      byte[] bytes = digester.digest.digest();
      // hex-encodes the digest into the shared character buffer
      char[] hexChars = HashUtil.HEX_BUFFER;
      synchronized (hexChars) {
        for (int i = 0; i < bytes.length; i++) {
          int value = bytes[i] & 0xff;
          int index = i * 2;
          char[] digits = HashUtil.HEX_DIGITS;
          hexChars[index] = digits[value >>> 4];
          hexChars[index + 1] = digits[value & 0xf];
        }
        return new String(hexChars);
      }
    } finally {
      // digest() has already reset the MessageDigest, so the released Digester is ready for the
      // next key.
      digesterPool.release(digester);
    }
  }
}
