// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// An email: its type, address, subject and body.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxu {
    private final int type;
    private final String address;
    private final String subject;
    private final String body;

    public zzxu(int type, String address, String subject, String body) {
        this.type = type;
        this.address = address;
        this.subject = subject;
        this.body = body;
    }

    public int c() {
        return type;
    }

    public String e() {
        return address;
    }

    public String F() {
        return subject;
    }

    public String D() {
        return body;
    }
}
