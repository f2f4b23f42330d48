/*
 * asInterface turns an IBinder into a one-call, Bundle-in, Bundle-out interface. It returns either
 * the in-process object or an InstallReferrerProxy. The proxy writes the interface token and the
 * Bundle into a parcel, transacts through BinderProxy and reads the reply Bundle.
 */
package install.referrer.stub;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import install.referrer.proxy.BinderBase;
import install.referrer.proxy.BinderProxy;
import install.referrer.proxy.ParcelUtils;

public interface InstallReferrerService extends IInterface {


    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class InstallReferrerStub extends BinderBase implements InstallReferrerService {


        // Uses the in-process implementation when available, otherwise wraps the binder in a proxy.
        public static InstallReferrerService asInterface(IBinder binder) {

            // A null binder yields null, not a proxy, so callers must check the result.
            if(binder == null) {
                return null;
            }

            // This string equals the descriptor BinderProxy writes as its interface token, so the
            // local lookup and the remote call name one interface.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");

            if(localInterface instanceof InstallReferrerService) {
                return (InstallReferrerService) localInterface;
            }

            return new InstallReferrerProxy(binder);
        }


        public static class InstallReferrerProxy extends BinderProxy implements InstallReferrerService {

            public InstallReferrerProxy(IBinder binder) {
                super(binder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {

                Parcel data = obtainTokenParcel();
                ParcelUtils.writeParcelable(data, bundle);
                Parcel reply = transactForParcel(data);
                Bundle result = ParcelUtils.readParcelable(reply, Bundle.CREATOR);
                // transactForParcel has already recycled the request and hands the reply to this
                // caller, so the reply is recycled here once the Bundle is read.
                reply.recycle();

                return result;

            }


        }


    }


}
