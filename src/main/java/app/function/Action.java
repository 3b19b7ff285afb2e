package app.function;

/**
 * Takes one untyped value and returns nothing; only side effects matter.
 */
public interface Action {
    void accept(Object value);
}
