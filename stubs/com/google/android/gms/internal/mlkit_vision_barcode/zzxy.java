// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// An SMS.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxy {
    private String message;
    private String phoneNumber;

    public String c() {
        return message;
    }

    public String e() {
        return phoneNumber;
    }
}
