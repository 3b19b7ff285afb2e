/*
 * Cache-key contract: equals and hashCode identify the key, and updateDiskCacheKey writes it into
 * a MessageDigest.
 */
package load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object obj);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
