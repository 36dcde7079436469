/*
 * Sends newBarcodeScanner to a scanner-making service in another process as binder call 1. The
 * request holds the wrapped context's binder and the options, and the binder in the reply comes
 * back as an IInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

/** A {@link BarcodeScannerCreator} of another process, reached through its binder. */
public final class BarcodeScannerCreatorProxy extends RemoteProxy implements BarcodeScannerCreator {
    public BarcodeScannerCreatorProxy(IBinder binder) {
        super(binder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    @Override
    public IInterface newBarcodeScanner(IObjectWrapper context, zzba options) {
        Parcel data = newRequestParcel();
        // A null context goes out as a null binder rather than failing here.
        data.writeStrongBinder(context == null ? null : context.asBinder());
        data.writeTypedObject(options, 0);
        try {
            Parcel reply = transact(1, data);
            IBinder scanner = reply.readStrongBinder();
            reply.recycle();
            // The reply is recycled only after its binder is read; the lambda's asBinder gives
            // that binder, or the result is null when the service returned none.
            return scanner == null ? null : () -> scanner;
        } catch (RemoteException e) {
            // The interface method declares no checked exceptions, so a failed call is rethrown
            // unchecked.
            throw e.rethrowAsRuntimeException();
        }
    }
}
