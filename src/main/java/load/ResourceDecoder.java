/*
 * Decoder contract: handles checks a source object against Options, and decode produces an l0_2.
 */
package load;

import com.bumptech.glide.load.engine.l0_2;

import java.io.IOException;

public interface ResourceDecoder {
    l0_2 decode(Object obj, int i, int i2, Options options) throws IOException;

    boolean handles(Object obj, Options options) throws IOException;
}
