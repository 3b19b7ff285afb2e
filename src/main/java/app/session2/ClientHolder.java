package app.session2;

public final class ClientHolder {
    /**
     * Every holder constructs its own client instance, never a shared one.
     */
    public final t50.a_2 client = new t50.a_2();
}
