/*
 * Bare key/values pair with public fields and no annotations, so Gson uses the names key and
 * values.
 */
package complaint;

import java.util.ArrayList;

public final class ResponseEntry {
    public String key;
    public ArrayList values;
}
