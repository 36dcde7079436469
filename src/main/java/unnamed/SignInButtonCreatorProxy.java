package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

public final class SignInButtonCreatorProxy extends cm5 implements IInterface {
    public SignInButtonCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    public final ct1 createSignInButton(ct1 context, zax buttonOptions) throws RemoteException {
        Parcel parcel = this.b();
        ln5.d(parcel, context);
        ln5.c(parcel, buttonOptions);
        parcel = this.A(2, parcel);
        ct1 returnValue = ct1.a.b(parcel.readStrongBinder());
        parcel.recycle();
        return returnValue;
    }
}
