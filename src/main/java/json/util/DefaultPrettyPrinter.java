/*
 * Lays out JSON output. Each single-letter hook takes a JsonGenerator and passes punctuation and
 * indentation to it at object and array starts and ends, between entries, and between root values.
 * By default, arrays use the fixed-space indenter and objects use the newline indenter. The
 * mutable nesting counter tracks depth only for indenters that are not inline. Because nesting
 * changes while output is written, each generator needs its own instance, which copy provides.
 */
package json.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.SerializableString;

import format.Separators;

import java.io.Serializable;

import jsonio.SerializedString;

public final class DefaultPrettyPrinter implements PrettyPrinter, Copyable, Serializable {
    public static final SerializedString DEFAULT_SEPARATOR = new SerializedString(" ");
    public Indenter arrayIndenter;
    public Indenter objectIndenter;
    public boolean spacesInObjectEntries;
    /**
     * Current depth. Being transient, it starts at 0 in a deserialized printer, and it only moves
     * for indenters that are not inline.
     */
    public transient int nesting;
    public final SerializableString rootSeparator;
    public Separators separators;
    /**
     * Written between a field name and its value when spacesInObjectEntries is true.
     */
    public String objectFieldValueSeparator;

    public DefaultPrettyPrinter() {
        Indenter indenter = FixedSpaceIndenter.instance;
        this.arrayIndenter = indenter;
        this.objectIndenter = NewlineIndenter.systemLinefeed;
        this.spacesInObjectEntries = true;
        this.rootSeparator = DEFAULT_SEPARATOR;
        this.separators = PrettyPrinter.q;
        this.objectFieldValueSeparator = " : ";
    }

    /**
     * Copies every setting and the current nesting. The root separator object is shared, not
     * duplicated.
     */
    public DefaultPrettyPrinter(DefaultPrettyPrinter defaultPrettyPrinter) {
        SerializableString separator = defaultPrettyPrinter.rootSeparator;
        Indenter indenter = FixedSpaceIndenter.instance;
        this.arrayIndenter = indenter;
        this.objectIndenter = NewlineIndenter.systemLinefeed;
        this.spacesInObjectEntries = true;
        this.arrayIndenter = defaultPrettyPrinter.arrayIndenter;
        this.objectIndenter = defaultPrettyPrinter.objectIndenter;
        this.spacesInObjectEntries = defaultPrettyPrinter.spacesInObjectEntries;
        this.nesting = defaultPrettyPrinter.nesting;
        this.separators = defaultPrettyPrinter.separators;
        this.objectFieldValueSeparator = defaultPrettyPrinter.objectFieldValueSeparator;
        this.rootSeparator = separator;
    }

    /**
     * Example with the defaults: for an object with one entry, this passes '{' and raises nesting
     * from 0 to 1. Then e writes a newline and two spaces, j writes " : ", and l lowers nesting to
     * 0 and writes a newline before '}'.
     */
    @Override
    public final void a(JsonGenerator generator) {
        generator.c0('{');
        if (!this.objectIndenter.isInline()) {
            this.nesting++;
        }
    }

    @Override
    public final void b(JsonGenerator generator) {
        SerializableString separator = this.rootSeparator;
        if (separator != null) {
            generator.d0(separator);
        }
    }

    @Override
    public final void d(JsonGenerator generator) {
        // A null separators field makes this throw a NullPointerException before anything is
        // written.
        if (this.separators == null) {
            throw null;
        }
        generator.c0(',');
        this.arrayIndenter.writeIndentation(generator, this.nesting);
    }

    @Override
    public final void e(JsonGenerator generator) {
        this.objectIndenter.writeIndentation(generator, this.nesting);
    }

    @Override
    public final void g(JsonGenerator generator) {
        this.arrayIndenter.writeIndentation(generator, this.nesting);
    }

    @Override
    public final void h(JsonGenerator generator) {
        if (this.separators == null) {
            throw null;
        }
        generator.c0(',');
        this.objectIndenter.writeIndentation(generator, this.nesting);
    }

    @Override
    public final void i(JsonGenerator generator, int entryCount) {
        // An empty array gets a single space instead of indentation, so with the defaults m
        // followed by i produces "[ ]".
        Indenter indenter = this.arrayIndenter;
        if (!indenter.isInline()) {
            // Nesting is lowered before indenting so the closing bracket lines up with the line
            // that opened it.
            this.nesting--;
        }
        if (entryCount > 0) {
            indenter.writeIndentation(generator, this.nesting);
        } else {
            generator.c0(' ');
        }
        generator.c0(']');
    }

    @Override
    public final void j(JsonGenerator generator) {
        // With spacing on, the full separator string is written; otherwise only a bare ':' is
        // written.
        if (this.spacesInObjectEntries) {
            generator.e0(this.objectFieldValueSeparator);
            return;
        }
        if (this.separators == null) {
            throw null;
        }
        generator.c0(':');
    }

    @Override
    public final Object copy() {
        return new DefaultPrettyPrinter(this);
    }

    @Override
    public final void l(JsonGenerator generator, int entryCount) {
        Indenter indenter = this.objectIndenter;
        if (!indenter.isInline()) {
            this.nesting--;
        }
        if (entryCount > 0) {
            indenter.writeIndentation(generator, this.nesting);
        } else {
            generator.c0(' ');
        }
        generator.c0('}');
    }

    @Override
    public final void m(JsonGenerator generator) {
        // Nesting rises before '[' here but after '{' in a; in both cases the change happens
        // before any entry is indented.
        if (!this.arrayIndenter.isInline()) {
            this.nesting++;
        }
        generator.c0('[');
    }
}
