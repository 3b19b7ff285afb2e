/*
 * Tests one untyped value and answers true or false; implementations cast it.
 */
package app.function;

public interface Condition {
    boolean test(Object value);
}
