/*
 * Contract for reading an image's type and orientation, from either a ByteBuffer or an
 * InputStream. Both orientation methods also take an ArrayPool, and all four methods may throw
 * IOException.
 */
package load;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ArrayPool;

public interface ImageTypeParser {
    int getOrientationFromBuffer(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException;

    int getOrientationFromStream(InputStream inputStream, ArrayPool arrayPool) throws IOException;

    ImageHeaderParser$ImageType getTypeFromBuffer(ByteBuffer byteBuffer) throws IOException;

    ImageHeaderParser$ImageType getTypeFromStream(InputStream inputStream) throws IOException;
}
