/*
 * Builds a map of attribute values keyed by each key's a field, and a() wraps that map in a b_2.
 * The setters store a char, a Boolean, an Enum or any Serializable. c also writes related entries:
 * choosing a leniency sets four boolean keys, and choosing a decimal number system stores its
 * first digit under b_2.m. The Holder constructor copies the builder's entries into an
 * unmodifiable map, while the other two constructors start with an empty HashMap.
 */
package com.bumptech.glide;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import config.Holder;

import net.prinevel.format.Leniency;
import net.prinevel.format.NumberSystem;
import net.prinevel.format.b_2;
import net.prinevel.format.t_2;

import types.ClassHolder;

public final class i {

    /**
     * Entries are keyed by each key's a field rather than by the key object, so two keys with
     * equal a share one entry.
     */
    public final Map a;

    public i(Holder builder) {
        this.a = Collections.unmodifiableMap(new HashMap<>(builder.entries));
    }

    public final b_2 a() {
        return new b_2(a);
    }

    public final void b(
            t_2 key,
            char value) {
        this.a.put(key.a, Character.valueOf(value));
    }

    public final void c(
            t_2 key,
            Enum value) {
        // c and e reject a null value with NullPointerException; b and d take primitives, so they
        // can never receive null.
        if (value == null) {
            throw new NullPointerException("Missing attribute value for key: " + key);
        }
        this.a.put(key.a, value);

        if (key == b_2.f) {
            // STRICT sets keys i, j, v and k all to false, SMART sets only i and k to true, and
            // LAX sets all four to true.
            switch (Leniency.class.cast(value)) {
                case STRICT:
                    this.d(b_2.i, false);
                    this.d(b_2.j, false);
                    this.d(b_2.v, false);
                    this.d(b_2.k, false);
                    break;
                case SMART:
                    this.d(b_2.i, true);
                    this.d(b_2.j, false);
                    this.d(b_2.v, false);
                    this.d(b_2.k, true);
                    break;
                case LAX:
                    this.d(b_2.i, true);
                    this.d(b_2.j, true);
                    this.d(b_2.v, true);
                    this.d(b_2.k, true);
                    break;
                default:
                    throw new UnsupportedOperationException(value.name());
            }
        } else if (key == b_2.l) {
            NumberSystem system = NumberSystem.class.cast(value);

            // Only decimal systems write b_2.m, storing the first character of their digits; for
            // other systems b_2.m keeps whatever value it had before.
            if (system.isDecimal()) {
                this.b(b_2.m, system.getDigits().charAt(0));
            }
        }
    }

    public final void d(
            t_2 key,
            boolean value) {
        this.a.put(key.a, Boolean.valueOf(value));
    }

    public final void e(
            t_2 key,
            Serializable value) {
        if (value == null) {
            throw new NullPointerException("Missing attribute value for key: " + key);
        }
        this.a.put(key.a, value);
    }

    public i(int mode) {
        if (mode != 2) {
            this.a = new HashMap<>();
            return;
        }
        this.a = new HashMap<>();
    }

    /**
     * Reads the g_2 annotation on builder.type and stores its value under b_2.b through e, using
     * "iso8601" when the class has no such annotation.
     */
    public i(ClassHolder builder) {
        this.a = new HashMap<>();

        t_2 key = b_2.b;
        Set supported = net.prinevel.format.f_2.l;
        net.prinevel.format.g_2 patterns =
                (net.prinevel.format.g_2) builder.type.getAnnotation(net.prinevel.format.g_2.class);
        String s = ((patterns == null) ? "iso8601" : patterns.value());
        this.e(key, s);
    }
}
