package bus;

import com.zalmevex.apblib.util.MainThreadHolder;

/** Base of the request helpers whose results reach their screens as events on the app's bus. */
public abstract class EventPublisher {

    /** Posts the event to the subscribers registered on MainThreadHolder's bus. */
    public static void doOnActivityUpdate(Object event) {
        MainThreadHolder.postEvent(event);
    }
}
