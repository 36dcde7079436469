package unnamed;

import android.os.IInterface;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzba;

/**
 * The interface of the service that makes barcode scanners (call 1): from the caller's context,
 * wrapped as a binder, and the scanner's options it gives the new scanner.
 */
public interface BarcodeScannerCreator extends IInterface {
    IInterface newBarcodeScanner(IObjectWrapper context, zzba options);
}
