// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A Wi-Fi network.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzya {
    private String ssid;
    private String password;
    private int encryptionType;

    public String D() {
        return ssid;
    }

    public String e() {
        return password;
    }

    public int c() {
        return encryptionType;
    }
}
