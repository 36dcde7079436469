// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A geographic point.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxv {
    private final double lat;
    private final double lng;

    public zzxv(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double c() {
        return lat;
    }

    public double e() {
        return lng;
    }
}
