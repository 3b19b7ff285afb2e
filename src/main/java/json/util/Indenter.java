/*
 * Contract for layout between JSON entries: isInline tells the printer whether to track depth, and
 * writeIndentation receives that depth.
 */
package json.util;

import com.fasterxml.jackson.core.JsonGenerator;

public interface Indenter {
    boolean isInline();

    void writeIndentation(JsonGenerator generator, int level);
}
