// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A phone number and its type.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxx {
    private String number;
    private int type;

    public String e() {
        return number;
    }

    public int c() {
        return type;
    }
}
