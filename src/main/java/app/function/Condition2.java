package app.function;

/**
 * Tests one untyped value and answers with a primitive boolean.
 */
public interface Condition2 {
    boolean test(Object value);
}
