/*
 * Subclasses act as both the IInterface and the IBinder, so asBinder returns the same object that
 * handles transactions.
 */
package install.referrer.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of a binder interface: the binder is the interface itself.
 */
public abstract class BinderBase extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
