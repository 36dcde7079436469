// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A person's name.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxw {
    private String formattedName;
    private String pronunciation;
    private String prefix;
    private String first;
    private String middle;
    private String last;
    private String suffix;

    public String e() {
        return formattedName;
    }

    public String j() {
        return pronunciation;
    }

    public String g() {
        return prefix;
    }

    public String c() {
        return first;
    }

    public String F() {
        return middle;
    }

    public String D() {
        return last;
    }

    public String I() {
        return suffix;
    }
}
