package android.support.v4.media;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus: c posts an event to the methods annotated
 * {@code @org.greenrobot.eventbus.Subscribe} of every registered object, d registers an object and
 * f unregisters it. Registering an object without such methods, or one already registered, does
 * nothing. The other names are the ones the callers use for the same three calls.
 */
public class AppEventBus {

    public final int kind;
    private EventBus bus;

    public AppEventBus(int kind) {
        this.kind = kind;
    }

    private synchronized EventBus bus() {
        if (bus == null) {
            bus = EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .build();
        }
        return bus;
    }

    public void c(Object event) {
        bus().post(event);
    }

    public void d(Object subscriber) {
        EventBus eventBus = bus();
        if (eventBus.isRegistered(subscriber)) {
            return;
        }
        try {
            eventBus.register(subscriber);
        } catch (EventBusException e) {
            // An object with no subscriber methods has nothing to receive.
        }
    }

    public void f(Object subscriber) {
        EventBus eventBus = bus();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public final void post(Object event) {
        c(event);
    }

    public final void accept(Object event) {
        c(event);
    }

    public final void consume(Object event) {
        c(event);
    }

    public final void onResult(Object event) {
        c(event);
    }

    public final void runOnMainThread(Object event) {
        c(event);
    }

    public final void register(Object subscriber) {
        d(subscriber);
    }

    public final void attach(Object subscriber) {
        d(subscriber);
    }

    public final void registerUIListener(Object subscriber) {
        d(subscriber);
    }

    public final void unregister(Object subscriber) {
        f(subscriber);
    }

    public final void detach(Object subscriber) {
        f(subscriber);
    }

    public final void unregisterUIListener(Object subscriber) {
        f(subscriber);
    }
}
