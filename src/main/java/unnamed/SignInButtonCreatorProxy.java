/*
 * Binder proxy for the Google Play services sign-in button creator interface. createSignInButton
 * fills the parcel from b() with the wrapped context and the button options, passes it to A with
 * code 2, and converts the strong binder read from the reply into an IObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

public final class SignInButtonCreatorProxy extends BaseBinderProxy implements IInterface {
    public SignInButtonCreatorProxy(IBinder iBinder) {
        // The interface descriptor string is handed to the base class together with the remote
        // binder.
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    public final IObjectWrapper createSignInButton(IObjectWrapper context, zax buttonOptions) throws RemoteException {
        Parcel parcel = this.b();
        ParcelWriter.d(parcel, context);
        ParcelWriter.c(parcel, buttonOptions);
        parcel = this.A(2, parcel);
        IObjectWrapper returnValue = IObjectWrapper.a.b(parcel.readStrongBinder());
        // The reply parcel is recycled only after the binder has been read from it.
        parcel.recycle();
        return returnValue;
    }
}
