/*
 * Untyped one-value callback that can go wherever RxJava expects a Consumer.
 */
package app.function;

public interface Action extends io.reactivex.functions.Consumer<Object> {
    void accept(Object value);
}
