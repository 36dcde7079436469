// Stand-in for a class of ML Kit's barcode model (com.google.android.gms.internal.mlkit_vision_barcode).
// The served play-services-mlkit-barcode-scanning has this class, but its members are named zza(),
// zzb()...; the project's own unnamed.BarcodeResultAdapter reads them under the names below. Nothing
// here scans.
// A barcode found in an image.
package com.google.android.gms.internal.mlkit_vision_barcode;

import android.graphics.Point;

public final class zzyb {
    private int format;
    private int valueType;
    private String rawValue;
    private String displayValue;
    private byte[] rawBytes;
    private Point[] cornerPoints;
    private zzxr calendarEvent;
    private zzxs contactInfo;
    private zzxt driverLicense;
    private zzxu email;
    private zzxv geoPoint;
    private zzxx phone;
    private zzxy sms;
    private zzxz url;
    private zzya wifi;

    public int c() {
        return format;
    }

    public int e() {
        return valueType;
    }

    public String m0() {
        return rawValue;
    }

    public String k0() {
        return displayValue;
    }

    public byte[] n0() {
        return rawBytes;
    }

    public Point[] o0() {
        return cornerPoints;
    }

    public zzxr g() {
        return calendarEvent;
    }

    public zzxs j() {
        return contactInfo;
    }

    public zzxt I() {
        return driverLicense;
    }

    public zzxu K() {
        return email;
    }

    public zzxv M() {
        return geoPoint;
    }

    public zzxx O() {
        return phone;
    }

    public zzxy R() {
        return sms;
    }

    public zzxz S() {
        return url;
    }

    public zzya b0() {
        return wifi;
    }
}
