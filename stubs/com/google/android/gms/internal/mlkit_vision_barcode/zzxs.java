// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A contact.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxs {
    private zzxw name;
    private String organization;
    private String title;
    private zzxx[] phones;
    private zzxu[] emails;
    private String[] urls;
    private zzxp[] addresses;

    public zzxw c() {
        return name;
    }

    public String e() {
        return organization;
    }

    public String D() {
        return title;
    }

    public zzxx[] I() {
        return phones;
    }

    public zzxu[] j() {
        return emails;
    }

    public String[] K() {
        return urls;
    }

    public zzxp[] g() {
        return addresses;
    }
}
