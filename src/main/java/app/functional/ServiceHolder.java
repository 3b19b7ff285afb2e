package app.functional;

/**
 * Each holder creates its own instance when it is constructed.
 */
public final class ServiceHolder {
    public final t50.a_2 service = new t50.a_2();
}
