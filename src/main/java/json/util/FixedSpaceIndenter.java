/*
 * Writes one space at any level and reports itself inline, so DefaultPrettyPrinter leaves nesting
 * unchanged for it. Its single stateless instance is shared.
 */
package json.util;

import com.fasterxml.jackson.core.JsonGenerator;

import indent.NopIndenter;

public final class FixedSpaceIndenter extends NopIndenter {
    public static final FixedSpaceIndenter instance = new FixedSpaceIndenter();

    @Override
    public final void writeIndentation(JsonGenerator generator, int level) {
        generator.c0(' ');
    }

    @Override
    public final boolean isInline() {
        return true;
    }
}
