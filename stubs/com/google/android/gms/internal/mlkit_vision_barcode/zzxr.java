// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A calendar event.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxr {
    private String summary;
    private String description;
    private String location;
    private String organizer;
    private String status;
    private zzxq start;
    private zzxq end;

    public String I() {
        return summary;
    }

    public String D() {
        return description;
    }

    public String F() {
        return location;
    }

    public String g() {
        return organizer;
    }

    public String j() {
        return status;
    }

    public zzxq e() {
        return start;
    }

    public zzxq c() {
        return end;
    }
}
