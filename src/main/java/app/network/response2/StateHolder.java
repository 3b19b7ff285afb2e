package app.network.response2;

public final class StateHolder {
    /**
     * Each holder creates its own state object, so none is shared.
     */
    public final t50.a_2 state = new t50.a_2();
}
