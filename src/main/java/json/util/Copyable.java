/*
 * Declares copy, which DefaultPrettyPrinter implements by returning a new instance built from
 * itself.
 */
package json.util;

public interface Copyable {
    Object copy();
}
