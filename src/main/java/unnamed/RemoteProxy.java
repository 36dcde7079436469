package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for remote interface proxies. Provides basic methods to write an interface token header and perform a remote method call.
 */
public abstract class RemoteProxy implements IInterface {
	public final IBinder binder;
	public final String descriptor;

	public RemoteProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	public final Parcel newRequestParcel() {
		Parcel parcel = Parcel.obtain();
		parcel.writeInterfaceToken(this.descriptor);
		return parcel;
	}

	public final Parcel transact(int responseCode, Parcel data) throws RemoteException {
		Parcel result = Parcel.obtain();
		try {
			binder.transact(responseCode, data, result, 0);
			result.readException();
		} catch (RuntimeException ex) {
			result.recycle();
			throw ex;
		} finally {
			data.recycle();
		}
		return result;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
