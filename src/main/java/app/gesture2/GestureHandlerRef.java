/*
 * Final holder keeping one SyroLioFormFragment handler reference.
 */
package app.gesture2;

public final class GestureHandlerRef {

    public final SyroLioFormFragment handler;

    public GestureHandlerRef(final SyroLioFormFragment handler) {
        this.handler = handler;
    }

}
