/*
 * Callbacks for a stream's subscription, each item, an error and completion.
 */
package reactive;

public interface Subscriber {
    void onComplete();

    void onError(Throwable th);

    void onNext(Object obj);

    void onSubscribe(Subscription subscription);
}
