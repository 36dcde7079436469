/*
 * Server-side Binder stub for the barcode scanner creator interface. asInterface turns an IBinder
 * into a callable object: a local implementation when the binder lives in this process, or else a
 * BarcodeScannerCreatorProxy. dispatchTransaction unpacks an incoming transaction, calls the
 * subclass's newBarcodeScanner, and writes the returned scanner's binder into the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

public abstract class BarcodeScannerCreatorStub extends BaseBinder implements BarcodeScannerCreator {
    public BarcodeScannerCreatorStub() {
        super("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    /**
     * A null binder yields null. The local-interface lookup uses the same descriptor string passed
     * to super in the constructor, so both must stay identical or the in-process shortcut never
     * matches.
     */
    public static BarcodeScannerCreator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        if (queryLocalInterface instanceof BarcodeScannerCreator) {
            return (BarcodeScannerCreator) queryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Only transaction code 1 is served; returning false reports any other code as unhandled.
        if (code != 1) {
            return false;
        }
        IObjectWrapper wrapper = IObjectWrapper.a.b(data.readStrongBinder());
        zzba options = (zzba) data.readTypedObject(zzba.CREATOR);
        // enforceNoDataAvail throws if unread bytes remain, so the argument order read above must
        // match exactly what the caller wrote.
        data.enforceNoDataAvail();
        IInterface newBarcodeScanner = newBarcodeScanner(wrapper, options);
        // The no-exception header has to precede the binder so the caller can read the reply in
        // order; a null scanner is sent as a null binder.
        reply.writeNoException();
        if (newBarcodeScanner == null) {
            reply.writeStrongBinder((IBinder) null);
        } else {
            reply.writeStrongBinder(newBarcodeScanner.asBinder());
        }
        return true;
    }
}
