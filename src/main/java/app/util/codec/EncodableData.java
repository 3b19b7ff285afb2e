/*
 * Declares one method that returns encoded bytes and may throw IOException.
 */
package app.util.codec;

import java.io.IOException;

public interface EncodableData {

    byte[] getEncoded() throws IOException;
}
