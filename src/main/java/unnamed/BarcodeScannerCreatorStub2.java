/*
 * Turns a raw IBinder into a BarcodeScannerCreator, reusing the local object when the binder is
 * in-process and otherwise wrapping it in a proxy for calls across processes.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BarcodeScannerCreatorStub2 extends BaseBinder implements BarcodeScannerCreator {
    public static BarcodeScannerCreator asInterface(IBinder iBinder) {
        // A null binder maps to null rather than to a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        // The instanceof check also rejects a null result from queryLocalInterface.
        if (queryLocalInterface instanceof BarcodeScannerCreator) {
            return (BarcodeScannerCreator) queryLocalInterface;
        }
        return new BarcodeScannerCreatorProxy(iBinder);
    }
}
