/*
 * Service side of the binder interface. dispatchTransact checks the interface token and maps
 * transaction codes 1, 2 and 3 to the three queries. For each it writes a no-exception marker
 * followed by the int result, the order RemoteServiceProxy reads. Each query is answered by the
 * matching static method of RemoteService.
 */
package app.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.valtarix.astute.RemoteService;

public final class RemoteServiceStub extends Binder implements RemoteServiceApi {

    public static final int defaultFlags = 0;

    public RemoteServiceStub() {
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // to callers in the same process.
        this.attachInterface(this, "com.valtarix.astute.IRemoteService");
    }


    @Override
    public final boolean onTransact(int number, Parcel requestParcel, Parcel replyParcel, int flags) throws RemoteException {
        return dispatchTransact(number, requestParcel, replyParcel, flags);
    }

    public final boolean dispatchTransact(int methodNumber, Parcel requestParcel, Parcel replyParcel, int flags) throws RemoteException {
        // User transaction codes must carry the interface token
        if (methodNumber >= 0x1 && methodNumber <= 0xFFFFFF) {
            requestParcel.enforceInterface("com.valtarix.astute.IRemoteService");
        }
        switch (methodNumber) {
            // IBinder.INTERFACE_TRANSACTION: answers with the descriptor, so a caller can ask
            // which interface this binder implements.
            case 0x5f4e5446: {
                replyParcel.writeString("com.valtarix.astute.IRemoteService");
                return true;
            }
            case 0x1: {
                int result = this.haveSu();
                replyParcel.writeNoException();
                replyParcel.writeInt(result);
                return true;
            }
            case 0x2: {
                int result = this.haveMagiskHide();
                replyParcel.writeNoException();
                replyParcel.writeInt(result);
                return true;
            }
            case 0x3: {
                int result = this.haveMagicMount();
                replyParcel.writeNoException();
                replyParcel.writeInt(result);
                return true;
            }
            default: {
                // Other codes go to Binder's own handling, which returns false for unknown user
                // codes.
                return super.onTransact(methodNumber, requestParcel, replyParcel, flags);
            }
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int haveSu() {
        return RemoteService.haveSu();
    }

    @Override
    public int haveMagiskHide() {
        return RemoteService.haveMagiskHide();
    }

    @Override
    public int haveMagicMount() {
        return RemoteService.haveMagicMount();
    }
}
