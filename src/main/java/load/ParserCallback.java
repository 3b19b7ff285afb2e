/*
 * Single-method callback that runs an ImageTypeParser and returns an int result.
 */
package load;

import java.io.IOException;

public interface ParserCallback {
    int load(ImageTypeParser imageTypeParser) throws IOException;
}
