package app.function;

/**
 * Maps one untyped value to another; callers must cast the result. It is RxJava's Function, so
 * it goes into map.
 */
public interface Mapper extends io.reactivex.functions.Function<Object, Object> {
    Object apply(Object value);
}
