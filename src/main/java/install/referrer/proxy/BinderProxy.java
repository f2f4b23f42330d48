package install.referrer.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder call that sends every request under one fixed descriptor.
 */
public class BinderProxy implements IInterface {

    public final IBinder remote;

    public final String descriptor;

    public BinderProxy(IBinder remote) {
        this.remote = remote;
        this.descriptor = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    }

    public final Parcel obtainTokenParcel() {

        Parcel parcel = Parcel.obtain();
        // The receiving side checks this token first, so it must match the service's descriptor
        // exactly.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final Parcel transactForParcel(Parcel data) throws RemoteException {

        Parcel reply = Parcel.obtain();

        // The request parcel is always recycled; the reply is recycled here only on failure,
        // otherwise the caller owns it.
        try {
            // The first call code with flags 0 is a blocking two-way call.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Throws any exception the service recorded in the reply, before the payload is read.
            reply.readException();
        }catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        }finally {
            data.recycle();
        }

        return reply;

    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
