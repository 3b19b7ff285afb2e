/*
 * Writes an option's UTF-8 key bytes together with its value into a MessageDigest.
 */
package load;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] bArr, Object obj, MessageDigest messageDigest);
}
