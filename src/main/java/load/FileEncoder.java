/*
 * Contract for writing an object to a File under given Options, returning a boolean.
 */
package load;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object obj, File file, Options options);
}
