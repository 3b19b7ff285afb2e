/*
 * Runtime-retained annotation, so it can be read by reflection. It gives names plus default
 * numeric values, and a custom type that defaults to a sentinel string.
 */
package ui.prop;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PropDefault {
    double defaultDouble() default 0.0d;

    float defaultFloat() default 0.0f;

    int defaultInt() default 0;

    String[] names();

    String customType() default "__default_type__";
}
