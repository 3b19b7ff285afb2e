/*
 * Combines two untyped values into one untyped result that callers must cast.
 */
package app.function;

public interface BiMapper {
    Object apply(Object first, Object second);
}
