/*
 * Client side of the binder interface. Each call writes the interface token, sends a transaction
 * by number over the wrapped IBinder, rethrows any exception the remote side reported, then reads
 * one int. Codes 1, 2 and 3 match haveSu, haveMagiskHide and haveMagicMount in RemoteServiceStub's
 * switch.
 */
package app.remote;

import android.os.IBinder;
import android.os.Parcel;

public final class RemoteServiceProxy implements RemoteServiceApi {
   public final IBinder binder;

   public RemoteServiceProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   @Override
   public final int haveMagicMount() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInterfaceToken("com.valtarix.astute.IRemoteService");
            // Flags 0 makes a two-way call that waits for the reply.
            this.binder.transact(3, data, reply, 0);
            // This must come before readInt, since the stub writes its no-exception marker ahead
            // of the result.
            reply.readException();
            return reply.readInt();
         } finally {
            // Pooled parcels are returned even when the call throws.
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         // RemoteException and any other failure propagate unchanged, even though the interface
         // methods declare no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final int haveMagiskHide() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInterfaceToken("com.valtarix.astute.IRemoteService");
            this.binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final int haveSu() {
      try {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();
         try {
            data.writeInterfaceToken("com.valtarix.astute.IRemoteService");
            this.binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
