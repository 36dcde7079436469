// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A date and time of a calendar event.
package com.google.android.gms.internal.mlkit_vision_barcode;

public final class zzxq {
    private int year;
    private int month;
    private int day;
    private int hours;
    private int minutes;
    private int seconds;
    private boolean utc;
    private String rawValue;

    public int K() {
        return year;
    }

    public int j() {
        return month;
    }

    public int c() {
        return day;
    }

    public int e() {
        return hours;
    }

    public int g() {
        return minutes;
    }

    public int I() {
        return seconds;
    }

    public boolean O() {
        return utc;
    }

    public String M() {
        return rawValue;
    }
}
