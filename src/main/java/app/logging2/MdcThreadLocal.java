/*
 * Thread-local string map; a new child thread inherits its own copy of the parent's map, or null
 * if the parent had none.
 */
package app.logging2;

import java.util.HashMap;
import java.util.Map;

public final class MdcThreadLocal extends InheritableThreadLocal<Map<String, String>> {
    @Override
    public final Map<String, String> childValue(Map<String, String> parentValue) {
        return (parentValue == null) ? null : new HashMap<>(parentValue);
    }
}
