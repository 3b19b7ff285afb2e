/*
 * Binder interface with three queries, each returning an int result.
 */
package app.remote;

import android.os.IInterface;

public interface RemoteServiceApi extends IInterface {
    int haveSu();

    int haveMagicMount();

    int haveMagiskHide();
}
