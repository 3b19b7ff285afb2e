package app.config;

/**
 * The boxed true and false that the home and debit-card screens store in and read from the
 * preferences.
 */
public final class BooleanFlags {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean enabled = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean falseValue = Boolean.FALSE;

    private BooleanFlags() {
    }
}
