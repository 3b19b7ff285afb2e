/*
 * FileEncoder that also reports which EncodeStrategy it uses for given Options.
 */
package load;

import com.bumptech.glide.load.EncodeStrategy;

public interface EncoderWithStrategy extends FileEncoder {
    EncodeStrategy getEncodeStrategy(Options options);
}
