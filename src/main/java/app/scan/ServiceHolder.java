/*
 * Holds one DisposableBag, created with the holder and never replaced.
 */
package app.scan;

import app.rx.DisposableBag;

public final class ServiceHolder {
    public final DisposableBag helper;

    public ServiceHolder() {
        helper = new DisposableBag();
    }

}
