package app.holder;

/**
 * Each holder builds its own client when it is created.
 */
public final class ApiHolder {
    public final t50.a_2 client = new t50.a_2();
}
