package app.function;

/**
 * Maps one untyped value to another; callers must cast the result.
 */
public interface Mapper {
    Object apply(Object value);
}
